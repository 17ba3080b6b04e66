/*
 * Lists the video entries of a collection response as an Epoxy list backed by
 * VideoCollectionViewModel's videoCollectionData request. onCreateView binds the refresh layout,
 * the list and the empty-state text. onViewCreated then subscribes to the request so that both
 * success and failure stop the refresh spinner, and a pull-to-refresh sends a new query for
 * SpUtils.userId. On each state change, invalidate rebuilds the rows directly on the recycler view
 * rather than through epoxyController, whose builder is empty.
 */
package com.lorreto.healthy.ui.my.collection

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.CollectionResponse
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.CollectionVideoItemModel_

class VideoListFragment : BaseFragment() {

    /**
     * These are set in onCreateView, and onViewCreated and invalidate read them, so neither may
     * run before that inflation.
     */
    private lateinit var videoEpoxyRecyclerView: EpoxyRecyclerView
    private lateinit var videoSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tvNull: TextView
    val videoCollectionViewModel: VideoCollectionViewModel by fragmentViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("VideoListFragment", "onCreateView")
        val view: View = inflater.inflate(R.layout.fragment_collection_video_list, container, false)
        videoSwipeRefreshLayout =
            view.findViewById(R.id.swipeRefreshLayout_video_list)
        videoEpoxyRecyclerView =
            view.findViewById(R.id.video_epoxyRecycler)
        tvNull = view.findViewById(R.id.tv_null)
        videoEpoxyRecyclerView.setItemSpacingDp(13)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the spinner is reset here; the list contents change through invalidate, not through
        // these callbacks.
        videoCollectionViewModel.asyncSubscribe(VideoCollectionState::videoCollectionData, onFail = {
            Log.d("videoList_", it.toString())
            videoSwipeRefreshLayout.isRefreshing = false
        }, onSuccess = {
            Log.d("videoList_", "videoList_ request onSuccess")
            videoSwipeRefreshLayout.isRefreshing = false
        })

        videoSwipeRefreshLayout.setOnRefreshListener {
            // SpUtils.userId is read each time a pull fires, not when the listener is registered.
            videoCollectionViewModel.selectVideoCollection("0", "1", "1000", SpUtils.userId)
        }
    }

    /**
     * This returns an empty controller, and the visible rows come from withModels in invalidate
     * instead.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    override fun invalidate() {
        super.invalidate()
        videoEpoxyRecyclerView.withModels {
            withState(videoCollectionViewModel) { state ->
                if (state.videoCollectionData is Success) {
                    Log.d("VideoList_invalidate", state.videoCollectionData.invoke().toString())

                    // The empty state shows when the body is null, the code is not 0, or data is
                    // null or empty; for example, code 0 with three items falls through to the
                    // else branch.
                    if (state.videoCollectionData.invoke() == null || (state.videoCollectionData.invoke() as CollectionResponse).code != 0 || (state.videoCollectionData.invoke() as CollectionResponse).data == null || (state.videoCollectionData.invoke() as CollectionResponse).data.isEmpty()) {
                        tvNull.visibility = View.VISIBLE
                    } else {
                        tvNull.visibility = View.GONE
                        // Ids use each entry's position in the full data list, so entries [video,
                        // other, video] give rows collectionVideo0 and collectionVideo2, and
                        // entries whose contentProper is not "video" add nothing.
                        state.videoCollectionData.invoke()!!.data.withIndex()
                            .forEach { (index: Int, data) ->
                                when {
                                    data.contentProper == "video" -> CollectionVideoItemModel_().id("collectionVideo${index}")
                                        .collectVideo(data).onClickListener { _ ->
                                            ToastUtils.showToast("收藏视频" + "${index}")
                                        }.addTo(this)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * This and the remaining lifecycle overrides only call super and log the callback name under
     * the VideoListFragment tag.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("VideoListFragment", "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("VideoListFragment", "onCreate")

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("VideoListFragment", "onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.d("VideoListFragment", "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d("VideoListFragment", "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d("VideoListFragment", "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d("VideoListFragment", "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("VideoListFragment", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("VideoListFragment", "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("VideoListFragment", "onDetach")
    }

}
