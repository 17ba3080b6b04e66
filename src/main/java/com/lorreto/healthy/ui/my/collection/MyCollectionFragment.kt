/*
 * Shows the collection screen: a header with back and edit controls, a two-button radio group, and
 * a ViewPager holding a video list page and a news list page. onCreateView binds the views and
 * registers this fragment as click, check-change and page-change listener, then builds the pager's
 * adapter. The radio group and the pager mirror each other: checking a button moves the pager to
 * index 0 or 1, and selecting a page checks the matching button. Those index mappings depend on
 * the page order set in setFragmentsList.
 */
package com.lorreto.healthy.ui.my.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import me.shihao.library.XRadioGroup

class MyCollectionFragment : BaseFragment(), View.OnClickListener,
    XRadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private lateinit var backBtn: ImageView
    private lateinit var titleTv: TextView
    private lateinit var editTv: TextView
    private lateinit var radioGrp: XRadioGroup
    private lateinit var rdBtnVideo: RadioButton
    private lateinit var rdBtnNews: RadioButton
    private lateinit var fragmentContainer: ViewPager
    private lateinit var adapter: CollectionViewPagerAdapter
    private lateinit var videoFrt: VideoListFragment
    private lateinit var newsFrt: NewsListFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_collection, container, false)

        // Header view ids come from the app module's R, while the radio group and pager ids come
        // from the imported ui module R.
        backBtn = view.findViewById(com.lorreto.healthy.R.id.iv_my_header_back)
        backBtn.setOnClickListener(this)
        titleTv = view.findViewById(com.lorreto.healthy.R.id.tv_my_header_title)
        titleTv.text = "我的收藏"
        editTv = view.findViewById(com.lorreto.healthy.R.id.tv_my_header_save)
        editTv.text = "编辑"
        editTv.setOnClickListener(this)
        radioGrp = view.findViewById(R.id.rdg_collection)
        radioGrp.setOnCheckedChangeListener(this)
        rdBtnVideo = view.findViewById(R.id.rdBtn_video)
        rdBtnNews = view.findViewById(R.id.rdBtn_news)
        fragmentContainer = view.findViewById(R.id.fragment_container)
        fragmentContainer.setOnPageChangeListener(this)
        // Must run after fragmentContainer is assigned, because setFragmentsList sets that pager's
        // adapter.
        setFragmentsList()

        return view
    }

    /**
     * Builds no models, since this screen's content lives in the ViewPager pages.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun onClick(view: View?) {
        // Only the back button is matched here; it pops the navigation back stack to leave the
        // screen.
        when (view?.id) {
            com.lorreto.healthy.R.id.iv_my_header_back ->
                findNavController().popBackStack()
        }
    }

    private fun setFragmentsList() {
        // New page fragments and a new adapter are created on every onCreateView, replacing the
        // previous lateinit values.
        videoFrt = VideoListFragment()
        newsFrt = NewsListFragment()
        val list: List<Fragment> = listOf(videoFrt, newsFrt)
        // childFragmentManager makes the page fragments children of this fragment, so their
        // lifecycle nests inside it.
        adapter = CollectionViewPagerAdapter(childFragmentManager, list)
        fragmentContainer.adapter = adapter
    }

    override fun onCheckedChanged(group: XRadioGroup?, checkId: Int) {
        // The video button maps to index 0 (videoFrt) and the news button to index 1 (newsFrt),
        // matching the list order in setFragmentsList.
        when (checkId) {
            R.id.rdBtn_video -> {
                fragmentContainer.currentItem = 0
            }
            R.id.rdBtn_news -> {
                fragmentContainer.currentItem = 1
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Keeps the radio group in step with swipes, the reverse of onCheckedChanged; positions other
     * than 0 and 1 change nothing.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                rdBtnVideo.isChecked = true
            }
            1 -> {
                rdBtnNews.isChecked = true
            }
        }
    }

}
