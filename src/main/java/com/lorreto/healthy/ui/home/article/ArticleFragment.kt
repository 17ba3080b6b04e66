/*
 * Shows an article screen whose tabs and pages come from catalog data loaded by ArticleViewModel.
 * When the view is created it requests the column for linkUrl, and once that succeeds it asks for
 * the id list. invalidate then builds a ViewPager adapter with one ArticleVpFragment per catalog
 * id and links the TabLayout to the pager.
 */
package com.lorreto.healthy.ui.home.article

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.report.VpAdapter
import com.google.android.material.tabs.TabLayout

class ArticleFragment : BaseFragment() {

    val articlViewModel: ArticleViewModel by fragmentViewModel()

    /**
     * Read from the fragment arguments by the MvRx args delegate, so a String must be stored there
     * under this property's key.
     */
    private val linkUrl: String by args()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("资讯linkUrl", linkUrl)
        articlViewModel.getArticleColumn(linkUrl)
        // The id list is requested only after articleColumnData succeeds, so the column loads
        // before the ids. A failure is just logged.
        articlViewModel.asyncSubscribe(ArticleState::articleColumnData, onFail = {
            Log.e("onFail", it.toString())

        }, onSuccess = { data ->
            articlViewModel.getArticleIdList()
            Log.e("onSuccess", data.toString())

        })
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            findNavController().popBackStack()
        }


    }

    override fun invalidate() {
        withState(articlViewModel) {
            // While the list is empty no adapter is set. Every later invalidate that sees ids
            // builds a fresh page list and a new adapter.
            if (it.articleCatalogIdList.size > 0) {
                Log.e("测试", it.articleCatalogIdList.toString())
                // one page fragment per catalog id
                val list: ArrayList<Fragment> = ArrayList<Fragment>()
                for (t in it.articleCatalogIdList) {
                    list.add(ArticleVpFragment())
                }


                // Sets the limit to the page count, so with three ids the limit is 3 and the pager
                // keeps every page alive while swiping.
                requireView().findViewById<ViewPager>(R.id.vpArticle).offscreenPageLimit = list.size
                requireView().findViewById<ViewPager>(R.id.vpArticle).adapter =  VpAdapter(
                    childFragmentManager,
                    list,
                    it.articleTitleList,
                    it.articleCatalogIdList,
                    "资讯推荐"
                )



                requireView().findViewById<ViewPager>(R.id.vpArticle).offscreenPageLimit = list.size
                requireView().findViewById<TabLayout>(R.id.tlArticle)
                    .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpArticle))

            }

        }


    }


    /**
     * The builder is empty because the screen draws through the pager rather than an Epoxy list.
     */
    override fun epoxyController(): MvRxEpoxyController =
        simpleController(articlViewModel) {


        }


}
