/*
 * Shows one catalog's videos as a horizontal Epoxy carousel inside a vertical list. newInstance
 * stores the title, catalog id and link URL in the fragment arguments, and onCreate reads them
 * back into fields. onViewCreated gives the list a LinearLayoutManager. On each MvRx invalidate,
 * the fragment looks up the catalog's entry in HomeViewModel's videoMap and rebuilds the list's
 * models directly. A trailing "more" tile opens the video screen with linkUrl, and every other
 * tile opens the detail screen with a ToVideoDetail built from its item.
 */
package com.lorreto.healthy.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.carousel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.VideoRecItemModel_

class VideoRecFragment : BaseFragment() {

    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_CATALOGID = "KEY_KEY_CATALOGID"
        const val KEY_LINKURL = "KEY_LINKURL"
        /**
         * Values go into the arguments Bundle rather than fields, so the fragment can read them
         * again after it is recreated.
         */
        fun newInstance(title: String, catalogId: String, linkUrl: String) = VideoRecFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE,title)
                putString(KEY_CATALOGID,catalogId)
                putString(KEY_LINKURL,linkUrl)
            }
        }
    }

    /**
     * fragmentViewModel scopes this HomeViewModel to this fragment instance, so each
     * VideoRecFragment has its own state.
     */
    val homeViewModel: HomeViewModel by fragmentViewModel()
    lateinit var title:String
    lateinit var catalogId:String
    lateinit var linkUrl:String
    private var mRootView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments present, a missing key makes the !! throw. With no arguments, all three
        // fields become empty strings, so no lateinit field is read before it is set.
        arguments?.let { bd ->
            title = bd.getString(KEY_TITLE)!!
            catalogId = bd.getString(KEY_CATALOGID)!!
            linkUrl = bd.getString(KEY_LINKURL)!!

        }?:kotlin.run {
            title = ""
            catalogId = ""
            linkUrl = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =inflater.inflate(R.layout.fragment_recommend_video, container, false)

    override fun onDetach() {
        super.onDetach()
        mRootView = null
    }

    /**
     * LinearLayoutManager(context) defaults to vertical orientation; the horizontal scrolling
     * comes from the carousel model inside it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mLinearLayoutManager:LinearLayoutManager = LinearLayoutManager(context)
        val mRv:EpoxyRecyclerView = requireView().findViewById(R.id.videoRvList)
        mRv.layoutManager = mLinearLayoutManager

    }

    // Models are built directly on the list in invalidate()
    override fun epoxyController(): MvRxEpoxyController = simpleController(homeViewModel){
    }

    override fun invalidate() {
        super.invalidate()
        withState(homeViewModel) {
            it.videoMap[catalogId]?.let { catContentData ->
                catContentData.data?.let { catList ->
                    if (catList.lastIndex!=-1){

                        val mRv:EpoxyRecyclerView = requireView().findViewById(R.id.videoRvList)

                        // withModels replaces all models on every invalidate. Stable ids let Epoxy
                        // diff the old and new models.
                        mRv.withModels {
                            carousel {
                                id("carousel")
                                // A value of 1.8 shows one full card and most of the next one.
                                numViewsToShowOnScreen(1.8f)
                                if (catList.lastIndex!=-1){
                                    // The last entry is repeated at the end as the "more" item
                                    val videoList = catList.toMutableList()
                                    // For example, three items give videoList four entries.
                                    // Indices 0 to 2 become normal tiles, and index 3 becomes the
                                    // "more" tile showing the third item's name and image.
                                    videoList.add(catList[catList.lastIndex])
                                    models(videoList.mapIndexed { index, listItem ->
                                        if (index == videoList.size-1){
                                            // The fixed "item_more" id keeps the duplicated last
                                            // entry from clashing with its own "item"+conArgsId
                                            // id.
                                            VideoRecItemModel_().id("item_more")
                                                .title(listItem.conName)
                                                .cover(listItem.conImg)
                                                .isMore(true)
                                                .clickListener { _, _, _, _ ->
                                                    navigateTo(
                                                        R.id.action_homeFragment_to_videoFragment,
                                                        linkUrl
                                                    )
                                                }
                                        }else{
                                            // Epoxy ids must be unique within the carousel, so the
                                            // normal tiles rely on conArgsId to tell them apart. A
                                            // click passes conArgsId, catalogConId as a string,
                                            // contentProper and false to the detail screen.
                                            VideoRecItemModel_().id("item"+listItem.conArgsId)
                                                .title(listItem.conName)
                                                .cover(listItem.conImg)
                                                .isMore(false)
                                                .clickListener { _, _, _, _ ->
                                                    navigateTo(
                                                        R.id.action_homeFragment_to_videoDetailFragment,
                                                        ToVideoDetail(
                                                            listItem.conArgsId,
                                                            listItem.catalogConId.toString(),
                                                            listItem.contentProper,
                                                            false
                                                        )
                                                    )
                                                }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
