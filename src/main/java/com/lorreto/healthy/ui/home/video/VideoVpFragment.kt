/*
 * Shows one catalog's videos as a two-column Epoxy grid, fed and paged by VideoListViewModel.
 * onCreate reads the title and catalog id from the arguments set by newInstance. onViewCreated
 * wires the list to the controller, requests a page and logs each success or failure of videoData.
 * The controller rebuilds from VideoListState, and a loading row bound at the end of the list
 * calls getVideoList again.
 */
package com.lorreto.healthy.ui.home.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.LoadingRowModel_
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.VideoItemModel_

class VideoVpFragment : BaseFragment() {
    companion object{
        /**
         * Passing the values through arguments keeps them across fragment recreation, since
         * Android restores the arguments bundle.
         */
        fun newInstance(title: String, catalogId: String): VideoVpFragment {
            val fragment = VideoVpFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CATALOGID, catalogId)
            fragment.arguments = bundle
            return fragment
        }
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_CATALOGID = "KEY_KEY_CATALOGID"
    }
    lateinit var title: String
    lateinit var catalogId: String
    val videoListModel: VideoListViewModel by fragmentViewModel()
    private var mRootView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields become empty strings, but with arguments lacking a key the
        // !! throws.
        arguments?.apply {
            title = getString(KEY_TITLE)!!
            catalogId = getString(KEY_CATALOGID)!!

        } ?: apply {
            title = ""
            catalogId = ""
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A cached root view is reused if held, but it is cleared in onDestroyView and onDetach,
        // so normally a fresh layout is inflated.
        return  mRootView ?: inflater.inflate(
            R.layout.fragment_vp_video,
            container,
            false
        ).also { mRootView = it }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mRootView = null
    }
    override fun onDetach() {
        super.onDetach()
        mRootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = GridLayoutManager(context, 2)
        requireView().findViewById<EpoxyRecyclerView>(R.id.videoList).setLayoutManager(manager)
        requireView().findViewById<EpoxyRecyclerView>(R.id.videoList).setItemSpacingDp(10)
        requireView().findViewById<EpoxyRecyclerView>(R.id.videoList).setController(epoxyController)
        // Runs on every view creation, so returning to this screen requests the list again.
        videoListModel.getVideoList(catalogId)
        //观察viewModel
        videoListModel.asyncSubscribe(VideoListState::videoData, onFail = {
            Log.e("请求失败 ID"+ catalogId, "${it}")
        }){
            Log.e("请求成功 ID"+ catalogId, "${it}")
        }
    }

    override fun invalidate() {
        super.invalidate()

    }

    /**
     * Item ids come from the list index, and a span size of 1 puts each item in one of the two
     * grid columns.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController(videoListModel) { videoListState ->


      videoListState.videos.forEachIndexed(){index,data ->

          VideoItemModel_()
              .id("item_video$index")
              .title(data.conName)
              .des(data.introd)
              .cover(data.conImg)
              .clickListener { model, _, _, _ ->
                  //视图详情
                 navigateTo(R.id.action_videoFragment_to_videoDetailFragment, ToVideoDetail(data.conArgsId,data.catalogConId.toString(), data.contentProper, false))
              }
              .spanSizeOverride { _, _, _ -> 1 }
              .addTo(this)

        }

        val data = videoListState.videoData()
        // A full page means more may follow: with pageCount 10, a reply of 10 items adds the
        // loading row, while 7 items adds none.
        if (data?.data != null && videoListState.videoData()?.data?.size == videoListState.pageCount) {
            // Including the page in the id gives each page its own row, so onBind fires again.
            LoadingRowModel_()
                .id("loading${videoListState.page}")
                .onBind { _, _, _ ->
                    //加载下一页
                    if (videoListState.page > 0) {
                        // Scrolling the row into view binds it and triggers the load, but only
                        // once page is above zero.
                        videoListModel.getVideoList(catalogId)
                    }
                }
                .addTo(this)
        }

    }

}
