/*
 * Plays one video and shows its title, description, episodes, recommendations and collect state,
 * all driven by a fragment-scoped MvRx view model. onViewCreated sets up the static Jzvd player
 * settings and registers subscriptions. A change of videoData then requests detail data by
 * contentProper ("0" for a series, "11" for a single video), and the async result fills the text
 * views and the player through setData or setSingleVideoData. invalidate rebuilds the episode and
 * recommendation carousels from state. For collecting, isCollectData results go to
 * changeCollectState; the isCollect flag chooses the icon and click action, and each add or delete
 * result triggers a fresh isCollect check.
 */
package com.lorreto.healthy.ui.home.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.bean.content.VideoDetailData
import com.lorreto.healthy.bean.home.insert.SingleVideoData
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.ContentRecItemModel_
import com.lorreto.healthy.ui.home.epoxyModel.EpisodeItemModel_
import com.lorreto.healthy.utils.JZMediaIjkplayer
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_video_detail.*
import java.util.LinkedHashMap

//视频
class VideoDetailFragment : BaseFragment() {

    /**
     * State holder scoped to this fragment; every subscription below reads from it, and every
     * request goes through it.
     */
    val videoDetailModel: VideoDetailModel by fragmentViewModel()

    /**
     * Maps chapter name to stream URL in insertion order, so index 0 is the first chapter. It is
     * cleared and refilled for each video, and two chapters with the same name collapse into one
     * entry that keeps the later URL.
     */
    var videoMap: LinkedHashMap<String, String> = linkedMapOf()

    // The detail subscription of the video shown; the next video releases it, so only that
    // video's callbacks run.
    private var detailSubscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_video_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the loading panel until a detail result calls loadSuccess or loadError; if
        // contentProper is neither "0" nor "11", no request is made and this panel stays.
        loading()
        videoRecList.layoutManager = LinearLayoutManager(context)
        // Jzvd keeps this flag statically, so turning progress saving off affects every Jzvd
        // player in the process, not just this one.
        Jzvd.SAVE_PROGRESS = false
        // Also a static setting; it has to be in place before setUp or startVideo creates the
        // media engine.
        Jzvd.setMediaInterface(JZMediaIjkplayer())
        // Subscriptions are registered before getRecVideo so that no state change from the request
        // is missed.
        setIsCollectStateObserve()
        setAddAndDeleteObserve()
        setDataChangeObserve()
        setCollectObserverAndChangeUi()
        videoDetailModel.getRecVideo()
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: VideoDetailData.Data, toVideoDetail: ToVideoDetail?) {
        tvTitle.text = data.conName
        tvDes.text = if (data.introduce.isNotEmpty()) data.introduce else "暂无简介"
        tvEpisodes.text = "共${data.chapts?.size}集"
        videoMap.clear()
        data.chapts?.forEach {
            videoMap[it.chaptName] = it.rtspOtt
        }
        // The title passed here is the series name, not the chapter name; chapter names exist only
        // as keys of videoMap.
        val dataSource = JZDataSource(videoMap, data.conName)
        dataSource.currentUrlIndex = 0
        // isChange marks a switch from a recommendation: the running player swaps its source and
        // seeks to 0 instead of being set up and started from scratch.
        if (toVideoDetail?.isChange!!) {
            videoPlayer.changeUrl(dataSource, 0)
        } else {
            videoPlayer.setUp(dataSource, 0)
            videoPlayer.startVideo()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setSingleVideoData(data: SingleVideoData.Data, toVideoDetail: ToVideoDetail?) {
        tvTitle.text = data.conName
        tvDes.text = if (data.introd.isNotEmpty()) data.introd else "暂无简介"
        tvEpisodes.text = "共 -- 集"
        videoMap.clear()
        videoMap[data.conName] = data.rtspBd
        val dataSource = JZDataSource(videoMap, data.conName)
        dataSource.currentUrlIndex = 0
        if (toVideoDetail?.isChange!!) {
            videoPlayer.changeUrl(dataSource, 0)
        } else {
            videoPlayer.setUp(dataSource, 0)
            // On this path the media interface is set again between setUp and startVideo.
            Jzvd.setMediaInterface(JZMediaIjkplayer())
            videoPlayer.startVideo()
        }
    }

    /**
     * Left empty because both lists are built directly on their own RecyclerViews through
     * withModels in invalidate.
     */
    override fun epoxyController() = simpleController {

    }

    /**
     * Runs on every state change. The episode carousel is built only when the first detail entry
     * has a non-empty chapter list and detailData is Success. The recommendation carousel needs a
     * non-empty Success result.
     */
    override fun invalidate() {
        super.invalidate()
        withState(videoDetailModel) { state ->
            val data = state.detailData()?.data
            data?.let { details ->
                if (details.isNotEmpty()) {
                    (details[0].chapts)?.let { chapts ->
                        if (chapts.isNotEmpty()) {
                            if (state.detailData is Success) {
                                // Episode model ids come from orderNum, so Epoxy can diff the
                                // list; two chapters with the same orderNum would share an id.
                                // Tapping an episode swaps the player URL to that chapter's
                                // rtspOtt, using the series name from details[0] and position 0.
                                rvEpisode.withModels {
                                    CarouselModel_().apply {
                                        id("carousel_episode")
                                        // Five episode items are sized to fit on screen at once.
                                        numViewsToShowOnScreen(5f)
                                        models(
                                            chapts.map { chapt ->
                                                EpisodeItemModel_()
                                                    .id("episode_num${chapt.orderNum}")
                                                    .num("${chapt.orderNum}")
                                                    .clickListener { _, _, _, _ ->
                                                        videoPlayer.changeUrl(chapt.rtspOtt, details[0].conName, 0)
                                                    }
                                            }
                                        )
                                    }.addTo(this)
                                }
                            } else {
                                loadError()
                            }
                        }
                    }
                }
            }
            // Each recommendation click builds a ToVideoDetail with isChange set to true, so
            // setData or setSingleVideoData later calls changeUrl instead of setUp.
            if (state.recVideoData is Success) {
                //推荐列表
                val recVideos = state.recVideoData()?.data
                recVideos?.let {
                    if (it.isNotEmpty()) {
                        videoRecList.withModels {
                            CarouselModel_().apply {
                                id("carousel")
                                // Four recommendation cards are sized to fit on screen.
                                numViewsToShowOnScreen(4f)
                                models(
                                    it.map { item ->
                                        ContentRecItemModel_()
                                            .id("item_rec${item.conArgsId}")
                                            .title(item.conName)
                                            .cover(item.conImg)
                                            .clickListener { _, _, _, _ ->
                                                videoDetailModel.changeVideo(
                                                    ToVideoDetail(
                                                        item.conArgsId,
                                                        item.catalogConId.toString(),
                                                        item.contentProper,
                                                        true
                                                    )
                                                )
                                            }
                                    }
                                )
                            }.addTo(this)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player whenever the fragment pauses, so audio does not continue in
        // the background.
        Jzvd.releaseAllVideos()
    }

    fun setIsCollectStateObserve() {
        // Fires when any of the four properties changes. The click listener is rebound each time,
        // so the lambdas capture the latest detail data. When the user is logged out, only a login
        // toast is attached and the icon is left unchanged.
        selectSubscribe(
            videoDetailModel,
            VideoDetailState::isCollect,
            VideoDetailState::detailData,
            VideoDetailState::singleDetailData,
            VideoDetailState::videoData
        ) { isCollect, detailData, singleDetailData, detail ->
            if (SpUtils.isLogin()) {
                // Collected state: a tap deletes by conArgsId and contentProper. If detail is
                // null, both become the text "null".
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.mipmap.yishoucang)
                    ivCollect.setOnClickListener {
                        //是已收藏状态
                        videoDetailModel.deleteCollect(
                            detail?.conArgsId.toString(),
                            detail?.contentProper.toString()
                        )
                    }
                } else {
                    //是未收藏状态
                    ivCollect.setBackgroundResource(R.mipmap.shoucang)
                    // Uncollected state: "11" picks the single-video detail, which uses
                    // conSingleId and conDetailImg; any other value uses the series detail, with
                    // conArgsId and conImg. Both branches read details[0], so an empty list throws
                    // on tap.
                    ivCollect.setOnClickListener {
                        //添加收藏
                        if (detail?.contentProper == "11") {
                            singleDetailData()?.let {
                                //单视频详情
                                it.data?.let { details ->
                                    videoDetailModel.collectContent(
                                        details[0].catalogConName,
                                        details[0].conSingleId.toString(),
                                        detail?.conId.toString(),
                                        details[0].conDetailImg,
                                        details[0].conName,
                                        details[0].contentProper,
                                        details[0].cpId.toString(),
                                        Contants.SMART
                                    )
                                }
                            }
                        } else {
                            detailData()?.let {
                                //剧集视频详情
                                it.data?.let { details ->
                                    videoDetailModel.collectContent(
                                        details[0].catalogConName,
                                        details[0].conArgsId.toString(),
                                        detail?.conId.toString(),
                                        details[0].conImg,
                                        details[0].conName,
                                        details[0].contentProper,
                                        details[0].cpId.toString(),
                                        Contants.SMART
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                //未登录点击后提示登录
                ivCollect.setOnClickListener {
                    ToastUtils.showToast("请您先登录~")
                }
            }
        }
    }

    /**
     * 监听添加成功和删除成功
     */
    fun setAddAndDeleteObserve() {
        // Shows toasts for add results. A second subscription below does the same for delete
        // results, and a third re-runs isCollect after either one, using the current videoData.
        asyncSubscribe(
            videoDetailModel,
            VideoDetailState::collectResultData,
            onFail = {
                ToastUtils.showToast("收藏失败!")
                Log.e("收藏", it.toString())
            },
            onSuccess = {
                ToastUtils.showToast("添加收藏成功!")
                Log.e("收藏", it.toString())
            }
        )
        asyncSubscribe(
            videoDetailModel,
            VideoDetailState::deleteResultData,
            onFail = {
                ToastUtils.showToast("取消收藏失败!")
                Log.e("取消收藏", it.toString())
            },
            onSuccess = {
                ToastUtils.showToast("取消收藏成功!")
                Log.e("取消收藏", it.toString())
            }
        )

        /**
         * 监听无论添加还是删除都要重新判断是否收藏
         */
        selectSubscribe(
            videoDetailModel,
            VideoDetailState::deleteResultData,
            VideoDetailState::collectResultData,
            VideoDetailState::videoData
        ) { _, _, detail ->
            videoDetailModel.isCollect(detail?.conArgsId.toString(), detail?.contentProper.toString())
        }
    }

    /**
     * 监听要显示的视频，按类型请求详情
     */
    fun setDataChangeObserve() {
        // Fires for each new videoData value; null values are ignored.
        selectSubscribe(videoDetailModel, VideoDetailState::videoData) {
            Log.e("视频详情接受数据", it.toString())
            // Before anything else, the previous detail subscription is disposed, so a late result
            // for an earlier video cannot overwrite the new one. The collect state is checked only
            // when the user is logged in.
            it?.let { detail ->
                detailSubscription?.dispose()
                if (SpUtils.isLogin()) {
                    videoDetailModel.isCollect(detail.conArgsId, detail.contentProper)
                }
                if (detail.contentProper == "0") {
                    llEpisodes.visibility = View.VISIBLE
                    videoDetailModel.getVideoDetail(detail.contentProper, detail.conId, detail.conArgsId)
                    // The Disposable returned here is what the next videoData change disposes.
                    detailSubscription = asyncSubscribe(
                        videoDetailModel,
                        VideoDetailState::detailData,
                        onFail = { detailData ->
                            Log.e("视频详情", detailData.toString())
                            loadError()
                        },
                        onSuccess = { detailData ->
                            Log.e("视频详情", detailData.toString())
                            val data = detailData.data
                            if (!data.isNullOrEmpty()) {
                                // A series counts as loaded only if its first entry has at least
                                // one chapter; an empty or null list shows the error panel.
                                if (!data[0].chapts.isNullOrEmpty()) {
                                    loadSuccess()
                                    setData(data[0], detail)
                                } else {
                                    loadError()
                                }
                            } else {
                                loadError()
                            }
                        }
                    )
                } else if (detail.contentProper == "11") {
                    // Single videos have no episodes, so the episode row is hidden.
                    llEpisodes.visibility = View.GONE
                    videoDetailModel.getSingleVideoDetail(detail.contentProper, detail.conId, detail.conArgsId)
                    detailSubscription = asyncSubscribe(
                        videoDetailModel,
                        VideoDetailState::singleDetailData,
                        onFail = {
                            Log.e("视频详情", it.toString())
                            //请求失败
                            loadError()
                        },
                        onSuccess = {
                            Log.e("视频详情", it.toString())
                            it.data?.let { data ->
                                if (data.isNotEmpty()) {
                                    // Only the first element of the single-video data list is
                                    // played.
                                    setSingleVideoData(data[0], detail)
                                    loadSuccess()
                                } else {
                                    loadError()
                                }
                            } ?: apply {
                                loadError()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * 是否收藏观察者，以确定是否收藏ui的添加和删除逻辑，并画ui
     */

    fun setCollectObserverAndChangeUi() {
        // UniqueOnly with this fixed id keeps the same result from being delivered again when the
        // view is recreated. A status of 0 passes true to changeCollectState, and any other status
        // passes false.
        asyncSubscribe(
            videoDetailModel, VideoDetailState::isCollectData, UniqueOnly("video_detail_iscollect"),
            onFail = {
                Log.e("是否收藏", it.toString())
            },
            onSuccess = {
                Log.e("是否收藏", it.toString())
                Log.e("是否收藏 == ", it.toString())
                videoDetailModel.changeCollectState(it.data.status == 0)
            }
        )
    }

    /**
     * 加载中
     */
    fun loading() {
        // llState holds both the loading and the error panels, while scrollView holds the content.
        // The three methods below always leave exactly one of loading, error or content visible.
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
        llError.visibility = View.GONE
    }

    /**
     * 加载失败
     */
    fun loadError() {
        // Hides the loading panel and the content and shows the error panel inside llState.
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.GONE
        llError.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
    }

    /**
     * 加载成功
     */
    fun loadSuccess() {
        // Hides the whole llState container, including both panels inside it, and shows the
        // content.
        llState.visibility = View.GONE
        llLoad.visibility = View.GONE
        llError.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
    }
}
