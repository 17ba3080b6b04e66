/*
 * Shows a back button and a tabbed ViewPager of video pages for the link passed in as a fragment
 * argument. When the view is created, it asks the activity-scoped VideoViewModel to load the
 * column for linkUrl. When that load succeeds, it requests the id list. invalidate rebuilds the
 * pager once videoCatalogIdList holds entries, with one VideoVpFragment per id, and passes the
 * titles and ids to VpAdapter so the tabs match the pages.
 */
package com.lorreto.healthy.ui.home.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.report.VpAdapter
import com.google.android.material.tabs.TabLayout

/**
 *视频列表
 */
class VideoFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so the fragments of that activity share one instance and its
     * state.
     */
    val videoViewModel: VideoViewModel by activityViewModel()

    /**
     * Read from the fragment arguments, so it must be supplied before onViewCreated uses it.
     */
    private val linkUrl: String by args()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("视频linkUrl",linkUrl)
        videoViewModel.getVideoColumn(linkUrl)

        // UniqueOnly delivers each result once, so recreating the view with the same result does
        // not fetch the id list again.
        asyncSubscribe(videoViewModel, VideoState::videoColumnData, UniqueOnly("videoc"), onFail = {
            Log.e("onFail", it.toString())
        }) {
            // The id list is requested only after the column data has loaded successfully.
            videoViewModel.getVideoIdList()
            Log.e("onSuccess", it.toString())
        }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * The controller builds no models, because the content is shown through the ViewPager.
     */
    override fun epoxyController(): MvRxEpoxyController =
        simpleController(videoViewModel) {}

    override fun invalidate() = withState(videoViewModel) {
        // invalidate runs on every state change, so the pager stays untouched until ids arrive and
        // is then rebuilt on each later change.
        if(it.videoCatalogIdList.size > 0){
            Log.e("测试", it.videoCatalogIdList.toString())
            val list = mutableListOf<VideoVpFragment>()
            // Adds one page per id, so three ids give three pages in the same order as the titles
            // and ids.
            it.videoCatalogIdList.forEach { _ ->
                list.add(VideoVpFragment())
            }
            // A limit equal to the page count keeps every page alive; with three pages the limit
            // is three.
            requireView().findViewById<ViewPager>(R.id.vpVideo).offscreenPageLimit = list.size
            requireView().findViewById<ViewPager>(R.id.vpVideo).adapter = VpAdapter(
                fm = childFragmentManager,
                list = list,
                listTitle = it.videoTitleList,
                listIds = it.videoCatalogIdList,
                "视频推荐"
            )

            requireView().findViewById<ViewPager>(R.id.vpVideo).offscreenPageLimit = list.size
            // Linked after the adapter is set, so the tabs are built from that adapter's pages.
            requireView().findViewById<TabLayout>(R.id.tlVideo).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpVideo))

        }
    }

}
