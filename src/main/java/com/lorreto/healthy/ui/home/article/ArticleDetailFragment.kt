/*
 * Shows one article's detail, with a loading/error/content state panel, an HTML body in a WebView,
 * a comment list, and collect, comment and share buttons. The fragment reads its arguments, builds
 * ArticleDetailModel lazily, and registers all its state subscriptions in onViewCreated. When
 * articleData is in state, it asks for the collect status and the detail. A successful detail
 * fills the WebView and requests the first comment page. Comment, collect and delete results come
 * back as Async state fields, and the fragment reacts to them with toasts, a fresh collect-status
 * query and a rebuilt comment list.
 */
package com.lorreto.healthy.ui.home.article

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.args
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToArticleDetail
import com.lorreto.healthy.bean.content.ArticleDetailData
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.CommentItemModel_
import com.lorreto.healthy.utils.ShareWeChart
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.TimeUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.CommentDialog
import com.lorreto.healthy.view.ShareDialog
import kotlinx.android.synthetic.main.fragment_article_detail.*

/**
 * Description：内容详情页
 */
class ArticleDetailFragment : BaseFragment() {
    // Navigation arguments read through MvRx's args() delegate; setDataChangeObserve uses its
    // contentProper, conId and conArgsId to request the detail.
    val articleData: ToArticleDetail by args()
    // Created on first access and tied to this fragment's lifecycle, keyed by the model's class
    // name. Any state change calls postInvalidate, which in turn runs invalidate() below.
    val articleDetailModel: ArticleDetailModel by lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
            ArticleDetailModel::class.java,
            ArticleDetailState::class.java,
            FragmentViewModelContext(
                requireActivity(),
                _fragmentArgsProvider(),
                this
            ),
            ArticleDetailModel::class.java.name
        ).apply {
            subscribe(this@ArticleDetailFragment, subscriber = { this@ArticleDetailFragment.postInvalidate() })
        }
    }

    // Both dialogs are assigned only inside click listeners, so they stay uninitialised until the
    // user taps comment or share; the comment-result handler checks isInitialized before
    // dismissing.
    lateinit var commentDialog: CommentDialog
    lateinit var shareDialog: ShareDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article_detail, container, false)
    }

    // loading() runs first so the spinner shows while the subscriptions below start the detail
    // request.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loading()
        setIsCollectStateObserve()
        setAddAndDeleteObserve()
        setDataChangeObserve()
        setCollectObserverAndChangeUi()
        setAddCommentObserver()
        commentList.setLayoutManager(LinearLayoutManager(context))
    }

    // The back button listener is attached here, after a detail has loaded, not in onViewCreated.
    fun setData(data: ArticleDetailData.Data) {
        ivBack.setOnClickListener { findNavController().popBackStack() }
        val html = data.newsHtml
        // The HTML string is handed to the WebView as UTF-8 text/html with no base URL, so characters such as
        // '#', '%' and non-ASCII text are read as content, not as data: URL syntax.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    // Left empty because the comment list is built directly on commentList inside invalidate().
    override fun epoxyController() = simpleController {

    }

    // Rebuilds the whole comment list on every state change while commentData is Success. Item ids
    // come from the list index, so three comments get item_comment0, item_comment1 and
    // item_comment2. A null data list adds no models.
    override fun invalidate() {
        super.invalidate()
        withState(articleDetailModel) {
            if (it.commentData is Success) {
                Log.e("评论列表Success", it.commentData().toString())
                commentList.withModels {
                    it.commentData()?.data?.forEachIndexed { i, commentdata ->
                        CommentItemModel_()
                            .id("item_comment$i")
                            .name(commentdata.nickname)
                            .time(TimeUtils.timestamp2String(commentdata.update_time))
                            .comment(commentdata.content)
                            .cover(commentdata.cover)
                            .addTo(this)
                    }
                }
            } else {
                Log.e("评论列表Fail", it.commentData().toString())
            }
        }
    }

    // Runs again whenever isCollect, articleData or detailData changes, and rebinds the click
    // listeners each time, so they always capture the latest values. If detail is null, the
    // toString() arguments become the text "null".
    fun setIsCollectStateObserve() {
        articleDetailModel.selectSubscribe(
            ArticleDetailState::isCollect,
            ArticleDetailState::articleData,
            ArticleDetailState::detailData
        ) { isCollect, detail, detailData ->
            if (SpUtils.isLogin()) {
                // A collected article shows the filled icon and a tap removes it; otherwise the
                // other icon shows and a tap collects it.
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.mipmap.yishoucang)
                    ivCollect.setOnClickListener {
                        articleDetailModel.deleteCollect(
                            detail?.conArgsId.toString(),
                            detail?.contentProper.toString()
                        )
                    }
                } else {
                    ivCollect.setBackgroundResource(R.mipmap.shoucang)
                    ivCollect.setOnClickListener {
                        articleDetailModel.collectContent(
                            detail?.data?.conName.toString(),
                            detailData()?.data?.get(0)?.newsId.toString(),
                            detail?.conId.toString(),
                            detail?.data?.conImg.toString(),
                            detail?.data?.conName.toString(),
                            detail?.contentProper.toString(),
                            detail?.data?.cpId.toString(),
                            Contants.SMART
                        )
                    }
                }

                // A new CommentDialog is built on every tap and replaces the stored reference. The
                // dialog stays open while the comment is sent; setAddCommentObserver closes it on
                // success.
                llComment.setOnClickListener {
                    commentDialog =
                        CommentDialog.Builder(context!!).setCommitListener { dialog ->
                            val content = dialog.findViewById<EditText>(R.id.etComment).text.toString()
                            // Empty input sends nothing and only shows a toast, leaving the dialog
                            // open.
                            if (content.isNotEmpty()) {
                                articleDetailModel.addComment(
                                    content,
                                    detail?.conArgsId.toString(),

                                    detail?.contentProper.toString()
                                )
                            } else {
                                ToastUtils.showToast("您还没有输入评论内容!")
                            }
                        }.create()
                    commentDialog.show()
                }
            } else {
                // When logged out, both buttons only show a login prompt instead of acting.
                ivCollect.setOnClickListener { ToastUtils.showToast("请您先登录") }
                llComment.setOnClickListener { ToastUtils.showToast("请您先登陆~") }
            }
            // Sharing works whether or not the user is logged in. The link is SpUtils.imgUrl
            // followed by the first detail item's newsUrl, and the app logo bitmap is decoded
            // again on each share.
            ivShare.setOnClickListener {
                shareDialog = ShareDialog.Builder(context!!)
                    .setWeChartClick {
                        ShareWeChart.shareSession(
                            context,
                            "${SpUtils.imgUrl}${detailData()?.data?.get(0)?.newsUrl}",
                            detailData()?.data?.get(0)?.title,
                            detailData()?.data?.get(0)?.newsOutline,
                            BitmapFactory.decodeResource(resources, R.drawable.app_logo)
                        )
                        it.dismiss()
                    }
                    .setTimeLineClick {
                        ShareWeChart.shareTimeline(
                            context,
                            "${SpUtils.imgUrl}${detailData()?.data?.get(0)?.newsUrl}",
                            detailData()?.data?.get(0)?.title,
                            detailData()?.data?.get(0)?.newsOutline,
                            BitmapFactory.decodeResource(resources, R.drawable.app_logo)
                        )
                        it.dismiss()
                    }.create()
                shareDialog.show()

            }
        }
    }

    // The first two subscriptions report collect and delete results to the user.
    fun setAddAndDeleteObserve() {
        articleDetailModel.asyncSubscribe(
            ArticleDetailState::collectResultData,
            onFail = {
                ToastUtils.showToast("收藏失败!")
                Log.e("收藏", it.toString())
            })
        {
            ToastUtils.showToast("添加收藏成功!")
            Log.e("收藏", it.toString())
        }

        articleDetailModel.asyncSubscribe(
            ArticleDetailState::deleteResultData,
            onFail = {
                ToastUtils.showToast("取消收藏失败!")
                Log.e("取消收藏", it.toString())
            })
        {
            ToastUtils.showToast("取消收藏成功!")
            Log.e("取消收藏", it.toString())
        }

        // After a collect or delete result changes, the collect status is asked for again, so the
        // icon follows the server's answer rather than a local toggle.
        articleDetailModel.selectSubscribe(
            ArticleDetailState::deleteResultData,
            ArticleDetailState::collectResultData,
            ArticleDetailState::articleData
        ) { _, _, detail ->
            articleDetailModel.isCollect(
                detail?.conArgsId.toString(),
                detail?.contentProper.toString()
            )
        }
    }

    fun setDataChangeObserve() {
        // When article arguments reach the state, the collect status is checked for logged-in
        // users only, and then the detail is requested.
        articleDetailModel.selectSubscribe(ArticleDetailState::articleData) { detail ->
            Log.e("资讯详情接受数据", detail.toString())
            detail?.apply {
                if (SpUtils.isLogin()) {
                    articleDetailModel.isCollect(conArgsId, contentProper)
                }
                articleDetailModel.getArticleDetail(
                    articleData.contentProper,
                    articleData.conId,
                    articleData.conArgsId
                )
            }
        }

        articleDetailModel.asyncSubscribe(
            ArticleDetailState::detailData,
            onFail = {
                Log.e("资讯详情", it.toString())
                loadError()
            }
        ) {
            Log.e("资讯详情", it.toString())

            // A null or empty data list counts as a failure and shows the error panel instead of
            // content.
            if (it.data == null || it.data.isEmpty()) {
                loadError()
                return@asyncSubscribe
            }

            // Only the first detail item is shown, and its newsId is the topic for the comment
            // request.
            setData(it.data[0])
            //请求查询评论列表
            articleDetailModel.apply {
                getComment(
                    pageNow = "1",
                    pageTotal = "10",
                    topicId = it.data[0].newsId.toString(),
                    topicType = "12"
                )
            }
            // The content panel appears as soon as the comment request is sent, without waiting
            // for comments to arrive.
            loadSuccess()
        }

        // Only logs here; the comment list itself is drawn from commentData in invalidate().
        articleDetailModel.asyncSubscribe(
            ArticleDetailState::commentData,
            onFail = {
                Log.e("评论", it.toString())
            }) {
            Log.e("评论", it.toString())
        }

    }

    // UniqueOnly with a fixed key keeps the same isCollectData value from being delivered twice,
    // for example after the fragment is recreated.
    fun setCollectObserverAndChangeUi() {
        articleDetailModel.asyncSubscribe(
            ArticleDetailState::isCollectData,
            UniqueOnly("article_detail_iscollect"),
            onFail = {
                Log.e("是否收藏", it.toString())
            }) {
            Log.e("是否收藏", it.toString())
            Log.e("是否收藏 == ", it.toString())
            // status 0 is read as collected: status 0 gives changeCollectState(true), which
            // switches the icon through setIsCollectStateObserve. Any other status gives false.
            articleDetailModel.changeCollectState(it.data.status == 0)
        }
    }

    fun setAddCommentObserver() {
        articleDetailModel.asyncSubscribe(
            ArticleDetailState::commentResultData,
            onFail = {
                Log.e("评论", it.toString())
                ToastUtils.showToast("发表评论失败!请稍后重试!")
            }
        ) {
            Log.e("评论", it.toString())
            ToastUtils.showToast("评论成功")
            // The dialog closes only after the server accepts the comment. A fragment recreated since
            // then (e.g. on rotation) gets the result again but showed no dialog.
            if (::commentDialog.isInitialized) commentDialog.dismiss()
        }
    }

    // llState holds the loading and error views. Each of the three helpers sets all four views, so
    // calling them in any order leaves exactly one of loading, error or main content visible.
    fun loading() {
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.VISIBLE
        llMain.visibility = View.GONE
        llError.visibility = View.GONE
    }

    fun loadError() {
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.GONE
        llError.visibility = View.VISIBLE
        llMain.visibility = View.GONE
    }

    fun loadSuccess() {
        llState.visibility = View.GONE
        llLoad.visibility = View.GONE
        llError.visibility = View.GONE
        llMain.visibility = View.VISIBLE
    }

}
