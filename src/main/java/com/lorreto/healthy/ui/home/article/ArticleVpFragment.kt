/*
 * Shows one catalog's articles as an Epoxy-driven RecyclerView page. onCreate reads the catalog id
 * from the arguments. onViewCreated attaches the list to the controller and calls
 * ArticleListViewModel.getArticleList to start loading. The controller rebuilds rows from
 * ArticleListState: each article becomes a row that navigates to the detail screen when clicked.
 * When the last response was a full page, it also adds a loading row that requests more articles
 * once it is bound.
 */
package com.lorreto.healthy.ui.home.article

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.LoadingRowModel_
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToArticleDetail
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.ArticleItemModel_

class ArticleVpFragment : BaseFragment() {
    companion object {
        /**
         * Stores the title and catalog id in the arguments bundle under the keys below, so
         * onCreate can read them back after the fragment is recreated.
         */
        fun newInstance(title: String, catalogId: String): ArticleVpFragment {
            val fragment = ArticleVpFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CATALOGID, catalogId)
            fragment.arguments = bundle
            return fragment
        }

        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_CATALOGID = "KEY_KEY_CATALOGID"
    }

    private var mRootView: View? = null
    lateinit var title: String
    lateinit var catalogId: String
    val articlListModel: ArticleListViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit fields are assigned on every path, so reading them later in onViewCreated
        // and in the controller never throws.
        if (arguments != null) {
            title = arguments!!.getString(KEY_TITLE)
            catalogId = arguments!!.getString(KEY_CATALOGID)
        } else {
            title = ""
            catalogId = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mRootView != null) return mRootView
        val mRootView = inflater.inflate(R.layout.fragment_vp_article, container, false)
        this.mRootView = mRootView
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cached root makes the next onCreateView inflate a fresh layout instead of
        // returning a view that was already torn down.
        this.mRootView = null
    }

    override fun onDetach() {
        super.onDetach()
        this.mRootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        val articleList = requireView().findViewById<EpoxyRecyclerView>(R.id.articleList)
        articleList.layoutManager = linearLayoutManager
        val articleListView = requireView().findViewById<EpoxyRecyclerView>(R.id.articleList)

        articleListView.setItemSpacingDp(5)
        articleListView.setController(epoxyController)
        // The subscription only logs whether articleData succeeded or failed; the rows come from
        // the controller rebuilding on state changes.
        articlListModel.getArticleList(catalogId)
        articlListModel.asyncSubscribe(ArticleListState::articleData, onFail = {
            Log.e("请求失败 ID$catalogId", it.toString())
        }) {
            Log.e("请求成功 ID$catalogId", it.toString())
        }

    }

    /**
     * Row ids come from the list index, so the third article always gets "item_article2" while the
     * order stays the same.
     */
    override fun epoxyController() = simpleController(articlListModel) { state ->
        state.articles.forEachIndexed { idx, data ->
            ArticleItemModel_()
                .id("item_article$idx")
                .title(data.conName)
                .des(data.introd)
                .cover(data.conImg)
                .source("新华报")
                .comments("197")
                .clickListener { _, _, _, _ ->
                    navigateTo(
                        R.id.action_articleFragment_to_articleDetailFragment,
                        ToArticleDetail(
                            data.conArgsId,
                            data.catalogConId.toString(),
                            data.contentProper,
                            data
                        )
                    )
                }
                .addTo(this)

        }
        // The null check makes the !! safe. The loading row is added only when the response size
        // equals pageCount, for example 10 items with a pageCount of 10; a shorter response adds
        // no loading row.
        if (state.articleData()?.data != null && state.articleData()?.data?.size!! == state.pageCount) {
            // Add a loading row.
            LoadingRowModel_()
                .id("loading${state.page}")
                .onBind { _, _, _ ->
                    // Fetch more articles once the loading row is bound.
                    if (state.page > 0) {
                        // The row id includes the page, so each new page yields a new loading row
                        // that binds again and fetches once more.
                        articlListModel.getArticleList(catalogId)
                    }
                }.addTo(this)
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

}
