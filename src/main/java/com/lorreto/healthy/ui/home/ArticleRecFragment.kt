/*
 * Shows one catalog's recommended articles as an Epoxy list built from HomeViewModel state.
 * newInstance packs a title, catalog id and link URL into the fragment arguments, and onCreate
 * reads them back into the lateinit properties. onViewCreated prepares the recycler, and
 * invalidate rebuilds its models from state.articleMap using catalogId. Tapping an article opens
 * the detail screen, while a "more" item placed after the second article navigates with linkUrl.
 */
package com.lorreto.healthy.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToArticleDetail
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.articleMoreItem
import com.lorreto.healthy.ui.home.epoxyModel.articleRecItem

class ArticleRecFragment : BaseFragment() {

    private var mRootView: View? = null

    lateinit var title: String
    lateinit var catalogId: String
    lateinit var linkUrl: String

    val homeViewModel: HomeViewModel by fragmentViewModel()

    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_CATALOGID = "KEY_KEY_CATALOGID"
        const val KEY_LINKURL = "KEY_LINKURL"

        // Values travel through the arguments bundle so that Android can restore them when it
        // recreates the fragment.
        fun newInstance(title: String, catalogId: String, linkUrl: String): ArticleRecFragment {
            val fragment = ArticleRecFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CATALOGID, catalogId)
            bundle.putString(KEY_LINKURL, linkUrl)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, all three properties become empty strings, so catalogId is always
        // initialised before invalidate reads it.
        arguments?.apply {
            title = getString(KEY_TITLE)
            catalogId = getString(KEY_CATALOGID)
            linkUrl = getString(KEY_LINKURL)
        } ?: run {
            title = ""
            catalogId = ""
            linkUrl = ""
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend_article, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        mRootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linearLayoutManager = LinearLayoutManager(context)

        // The layout manager and the 5dp item spacing are applied to the same recycler that
        // invalidate later fills.
        requireView()
            .findViewById<EpoxyRecyclerView>(R.id.articleRvList)
            .layoutManager = linearLayoutManager

        requireView()
            .findViewById<EpoxyRecyclerView>(R.id.articleRvList).setItemSpacingDp(5)

    }

    /**
     * The controller adds no models; the list's models are built directly on the recycler in
     * invalidate instead.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController(homeViewModel) { }

    /**
     * Runs on each state change, and each withModels call replaces the whole model set on the
     * recycler.
     */
    override fun invalidate() {
        super.invalidate()

        withState(homeViewModel) { state ->
            if (state.articleMap == null) {
                Log.e("is null", "is null")
            }

            if (state.articleMap != null) {
                Log.e("栏目内容", "${state.articleData()}")
                requireView()
                    .findViewById<EpoxyRecyclerView>(R.id.articleRvList)
                    .withModels {
                        // If the map has no entry for this catalog, or its data is null, no models
                        // are built. For example, three articles produce item0, item1, item_more
                        // and then item2.
                        state.articleMap!![catalogId]?.let {
                            it.data?.forEachIndexed { index, data ->
                                articleRecItem {
                                    // Index-based ids stay unique within one build, and
                                    // "item_more" cannot clash with them because only index 1 adds
                                    // it.
                                    id("item$index")
                                    title(data.conName)
                                    des(data.introd)
                                    cover(data.conImg)
                                    // The detail destination receives the article's args id,
                                    // catalogConId as a string, contentProper and the whole data
                                    // object.
                                    clickListener { model, parentView, clickedView, position ->
                                        navigateTo(R.id.action_homeFragment_to_articleDetailFragment,
                                            ToArticleDetail(
                                                data.conArgsId,
                                                data.catalogConId.toString(),
                                                data.contentProper,
                                                data)
                                        )
                                    }
                                }

                                // The "more" entry follows the second article
                                if (index == 1) {
                                    articleMoreItem {
                                        id("item_more")
                                        // The "more" click passes only linkUrl to the article list
                                        // destination.
                                        articleMoreClickListener { model, parentView, clickedView, position ->
                                            navigateTo(R.id.action_homeFragment_to_articleFragment, linkUrl)
                                        }
                                    }
                                }

                            }
                        }
                    }
            }
        }
    }

}
