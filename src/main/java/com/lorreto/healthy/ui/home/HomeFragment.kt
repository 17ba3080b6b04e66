/*
 * Shows the home screen: a grid of health tiles built from the health data in HomeViewModel, two
 * pager sections for articles and videos, and a QR scan button. onViewCreated sets up the views
 * and starts in the loading state. It also subscribes to the health data request, which reads
 * today's step count on success and stops the pull-to-refresh spinner on either outcome. Each
 * state change reaches invalidate, which rebuilds the tiles on Success or picks the loading or
 * error panel, rebuilds the pagers, and reveals the content last. Tapping a tile stores a
 * HomeToReportData in the activity-scoped HealthReportViewModel before navigating to the report
 * screen.
 */
package com.lorreto.healthy.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.HomeToReportData
import com.lorreto.healthy.bean.home.HomeHealthData
import com.lorreto.healthy.stepUtils.StepUtil
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.homeHospitalGuide
import com.lorreto.healthy.ui.home.epoxyModel.homeMatchItem
import com.lorreto.healthy.ui.home.epoxyModel.homeTwoItem
import com.lorreto.healthy.ui.home.report.HealthReportViewModel
import com.lorreto.healthy.ui.home.report.VpAdapter
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureActivity
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {

    // Obtained at activity scope, so this instance is shared with other fragments of the same
    // activity that request HealthReportViewModel the same way; here it only receives the
    // HomeToReportData set by tile clicks.
    val reportViewModel by activityViewModel(HealthReportViewModel::class)

    // Activity-scoped source of HomeState; its healthData request drives the tile list and the
    // choice between the loading, error and content panels.
    val homeViewModel by activityViewModel(HomeViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here because the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    // Handles the return from the scan screen started in onViewCreated; only results with
    // Contants.REQUEST_CODE are examined, and a null intent or null extras bundle is ignored
    // without any message.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果（在界面上显示）
        if (requestCode == Contants.REQUEST_CODE) {
            if (null != data) {
                val bundle = data.extras
                if (null != bundle) {
                    // result_type 1 carries the decoded text in result_string and shows it in a
                    // toast; 2 shows a parse-failure toast; any other value shows nothing.
                    if (bundle.getInt("result_type") == 1) {
                        val result = bundle.getString("result_string")
                        ToastUtils.showToast("扫码结果" + result!!)
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtils.showToast("二维码解析失败")
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the loading panel shown and the refresh view hidden, before any health data
        // has arrived; invalidate switches panels later.
        loading()

        // Created once per view; the camera permission is only requested when the scan icon is
        // tapped.
        val rxPermission = RxPermissions(this)

        //扫描二维码
        ivScan.setOnClickListener {
            // RxPermissions emits true once the camera permission is granted, and only then is the
            // capture screen opened, using the same request code that onActivityResult checks; a
            // denial does nothing.
            rxPermission
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        startActivityForResult(Intent(activity, CaptureActivity::class.java), Contants.REQUEST_CODE)
                    }
                }
        }

        // Six spans, with span size 3 on the two-column tiles: 6 / 3 = 2 tiles per row, so the
        // four homeTwoItem tiles fill two rows.
        homeRvList.layoutManager = GridLayoutManager(context, 6)

        homeRvList.setItemSpacingDp(15)

        homeRvList.setHasFixedSize(true)

        // The controller from epoxyController() adds no models of its own; the tiles are built by
        // withModels in invalidate.
        homeRvList.setController(epoxyController)

        refreshView.setColorSchemeResources(R.color.themeColor)

        // Pull-to-refresh reruns the health data request; the spinner is turned off again only in
        // the asyncSubscribe callbacks below, on success or on failure.
        refreshView.setOnRefreshListener { homeViewModel.getHomeHealthData() }

        tvSearch.setOnClickListener { navigateTo(R.id.action_homeFragment_to_searchFragment) }

        // UniqueOnly with this key delivers each healthData result once, so a recreated view does
        // not rerun the block for a value already handled. On success, today's step count from
        // StepUtil is pushed into the view model through setStepNum, which the 运动 tile shows; on
        // failure only the spinner is stopped.
        homeViewModel.asyncSubscribe(HomeState::healthData, UniqueOnly("home_healthData"), onFail = {
            refreshView.isRefreshing = false
        }) {
            val stepNum = StepUtil.getTodayStep(context)
            Log.e("获取的步数", stepNum.toString())
            homeViewModel.setStepNum(stepNum)
            Log.e("getHomeHealthData_监听", "$it")
            refreshView.isRefreshing = false
        }
    }

    // The builder adds no models; the tile list is built in invalidate.
    override fun epoxyController(): MvRxEpoxyController = simpleController { }

    // Runs on each HomeState change. Order matters: first the tiles or the loading/error panel,
    // then the two pagers, and loadSuccess last, so the content view is revealed only once
    // healthData is Success.
    override fun invalidate() {
        super.invalidate()
        withState(homeViewModel) { state: HomeState ->
            val dataList: List<HomeHealthData.Data> = state.healthData()?.data ?: emptyList()
            // dataList falls back to an empty list when healthData holds no value, but it is
            // indexed only inside the Success branch. Loading shows the loading panel; every other
            // state, including a request not yet started, shows the error panel.
            when (state.healthData) {
                is Success -> {
                    // Empties the list before withModels builds the tiles again from this state.
                    homeRvList.clear()
                    homeRvList.withModels {
                        //血压
                        homeTwoItem {
                            // Each index_ field is -1 when there is no entry. Otherwise it selects
                            // an entry in dataList, and the tile shows items[0] of that entry, so
                            // the index must lie inside dataList and that entry needs at least one
                            // item. With index_xueya = -1 this tile shows 0 and mmHg.
                            id("home_item_xueya")
                            name("血压")
                            value(if (state.index_xueya == -1) "0" else dataList[state.index_xueya].items[0].value)
                            unit(if (state.index_xueya == -1) "mmHg" else dataList[state.index_xueya].items[0].units)
                            localImg(R.mipmap.xueya)
                            // 3 of the 6 grid spans, which is half a row.
                            spanSizeOverride { _, _, _ -> 3 }
                            // Passes the entry with false when an index exists, or null with true
                            // when it is -1, then navigates. The data is stored before navigateTo,
                            // so it is already in the shared view model when the navigation
                            // happens.
                            clickListener { _ ->
                                if (state.index_xueya != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_xueya],
                                            "血压",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "血压", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }
                        //运动
                        homeTwoItem {
                            id("home_item_yundong")
                            name("运动")
                            // Unlike the other tiles, the value comes from stepNum, set by the
                            // asyncSubscribe success block, rather than from dataList, and the
                            // unit is fixed; the click still uses index_yundong into dataList.
                            value("${state.stepNum}")
                            unit("步")
                            localImg(R.mipmap.yundong)
                            spanSizeOverride { _, _, _ -> 3 }
                            clickListener { _, _, _, _ ->
                                if (state.index_yundong != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_yundong],
                                            "运动",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "运动", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }
                        //心电
                        homeTwoItem {
                            id("home_item_xindian")
                            name("心电")
                            value(if (state.index_xindian == -1) "0" else dataList[state.index_xindian].items[0].value)
                            unit(if (state.index_xindian == -1) "次/分钟" else dataList[state.index_xindian].items[0].units)
                            localImg(R.mipmap.xindian)
                            spanSizeOverride { _, _, _ -> 3 }
                            clickListener { _, _, _, _ ->
                                if (state.index_xindian != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_xindian],
                                            "心电",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            null,
                                            "心电",
                                            true
                                        )
                                    )
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }

                        //睡眠
                        homeTwoItem {
                            id("home_item_shuimian")
                            name("睡眠")
                            value(if (state.index_shuimian == -1) "0" else dataList[state.index_shuimian].items[0].value)
                            unit(if (state.index_shuimian == -1) "小时" else dataList[state.index_shuimian].items[0].units)
                            localImg(R.mipmap.shuimian)
                            spanSizeOverride { _, _, _ -> 3 }
                            clickListener { _, _, _, _ ->
                                if (state.index_shuimian != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_shuimian],
                                            "睡眠",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "睡眠", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }

                        //血糖
                        homeMatchItem {
                            // These three items set no span override, unlike the four tiles above.
                            id("home_item_xuetang")
                            name("血糖")
                            // Value and unit are joined without a space, so a value of 5.6 with
                            // units mmol/L gives 5.6mmol/L; the -1 fallback is the fixed text 0
                            // mmol/L.
                            value(if (state.index_xuetang == -1) "0 mmol/L" else "${dataList[state.index_xuetang].items[0].value}${dataList[state.index_xuetang].items[0].units}")
                            icon(R.mipmap.xuetang)
                            clickListener { _, _, _, _ ->
                                if (state.index_xuetang != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_xuetang],
                                            "血糖",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "血糖", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }
                        //脉搏
                        homeMatchItem {
                            id("home_item_maibo")
                            name("脉搏")
                            value(if (state.index_maibo == -1) "0 次/分钟" else "${dataList[state.index_maibo].items[0].value}${dataList[state.index_maibo].items[0].units}")
                            icon(R.mipmap.maibo)
                            clickListener { _, _, _, _ ->
                                if (state.index_maibo != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_maibo],
                                            "脉搏",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "脉搏", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }
                        //血氧
                        homeMatchItem {
                            id("home_item_xueyang")
                            name("血氧")
                            value(if (state.index_xueyang == -1) "0 %" else "${dataList[state.index_xueyang].items[0].value}${dataList[state.index_xueyang].items[0].units}")
                            icon(R.mipmap.xueyang)
                            clickListener { _, _, _, _ ->
                                if (state.index_xueyang != -1)
                                    reportViewModel.setReportData(
                                        HomeToReportData(
                                            dataList[state.index_xueyang],
                                            "血氧",
                                            false
                                        )
                                    )
                                else
                                    reportViewModel.setReportData(HomeToReportData(null, "血氧", true))
                                navigateTo(R.id.action_homeFragment_to_healthReportFragment)
                            }
                        }

                        //智能导诊
                        homeHospitalGuide {
                            // Opens the hospital screen only when SpUtils reports a login;
                            // otherwise a toast asks the user to log in and nothing navigates.
                            id("home_item_zhinengdaozhen")
                            hospitalGuideClickListener { _, _, _, _ ->
                                if (SpUtils.isLogin()) {
                                    navigateTo(R.id.action_homeFragment_to_hospitalFragment)
                                } else {
                                    ToastUtils.showToast("请您先登录~")
                                }
                            }
                        }
                    }
                }
                is Loading -> loading()
                else -> loadError()
            }
            //资讯推荐
            if (state.articleCatalogIdList.isNotEmpty() && fragmentManager != null && childFragmentManager != null) {
                // Runs on every invalidate while articleCatalogIdList is non-empty. It makes one
                // ArticleRecFragment per catalog id and a new adapter on the child fragment
                // manager, and hands VpAdapter the titles, ids and link URLs in the same order as
                // the fragments.
                val fragmentList = ArrayList<Fragment>()
                for (catalogId in state.articleCatalogIdList) {
                    fragmentList.add(
                        ArticleRecFragment()
                    )
                }
                val vpAdapter = VpAdapter(
                    childFragmentManager,
                    fragmentList, state.articleTitleList,
                    state.articleCatalogIdList,
                    state.articleLinkUrl, "资讯推荐"
                )
                // Keeps every page alive: with 3 catalog ids the limit is 3, so no page is
                // destroyed while swiping between them.
                vpContent.offscreenPageLimit = fragmentList.size
                vpContent.adapter = vpAdapter
                // Rebuilds the tab strip from the pager's new adapter, so the tabs follow the new
                // pages.
                tlContent.setupWithViewPager(vpContent)
            }

            //视频推荐
            if (state.videoCatalogIdList.isNotEmpty() && fragmentManager != null && childFragmentManager != null) {
                // Same build as the article section, with one VideoRecFragment per video catalog
                // id and the video titles, ids and links.
                val fragmentList = ArrayList<Fragment>()
                for (catalogId in state.videoCatalogIdList) {
                    fragmentList.add(
                        VideoRecFragment()
                    )
                }
                val vpAdapter = VpAdapter(
                    childFragmentManager,
                    fragmentList,
                    state.videoTitleList,
                    state.videoCatalogIdList,
                    state.videoLinkUrl,
                    "视频推荐"
                )
                vpVideo.offscreenPageLimit = fragmentList.size
                vpVideo.adapter = vpAdapter
                tlVideo.setupWithViewPager(vpVideo)
            }

            // The content view is revealed only here; for Loading or any other state, the panel
            // chosen above stays in place.
            if (state.healthData is Success) loadSuccess()
        }
    }

    // Each of these three methods sets all four views, so whichever ran last fully decides what is
    // visible: llState holds the load and error panels, and refreshView holds the content.
    fun loading() {
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.VISIBLE
        refreshView.visibility = View.GONE
        llError.visibility = View.GONE
    }

    // Reached from invalidate for any healthData that is neither Success nor Loading.
    fun loadError() {
        llState.visibility = View.VISIBLE
        llLoad.visibility = View.GONE
        llError.visibility = View.VISIBLE
        refreshView.visibility = View.GONE
    }

    // Hides the whole state container and shows the refresh view that holds the tiles and pagers.
    fun loadSuccess() {
        llState.visibility = View.GONE
        llLoad.visibility = View.GONE
        llError.visibility = View.GONE
        refreshView.visibility = View.VISIBLE
    }

}
