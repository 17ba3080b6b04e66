/*
 * Renders the report for one health reading chosen on an earlier screen. onViewCreated shows the
 * loading panel, starts two fetches on the fragment-scoped ManualReportViewModel and redraws once
 * healthData succeeds. invalidate reads one state snapshot and finds the healthData entry whose
 * name equals receiveData.healthType. It passes that entry to the activity-scoped
 * HealthReportViewModel, sets the two ReportView gauges and the value, unit and advice texts for
 * that type, then switches between the loading, error and report panels. It also fills a carousel
 * of recommended videos that opens the detail screen. invalidate reads rpvTop and rpvBottom, so it
 * only works once onCreateView has assigned them.
 */
package com.lorreto.healthy.ui.home.print

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.carousel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.HomeToReportData
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.VideoRecItemModel_
import com.lorreto.healthy.ui.home.report.HealthReportViewModel
import com.lorreto.healthy.view.ReportView
import me.jessyan.autosize.AutoSize

class ManualReportFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so the HomeToReportData passed to setReportData outlives this
     * fragment and is the same instance that other fragments in that activity get from
     * activityViewModel.
     */
    val healthReportViewModel: HealthReportViewModel by activityViewModel()
    /**
     * Scoped to this fragment. Its state holds healthData, recVideoData and receiveData, which
     * decides which entry and which gauge setup invalidate uses.
     */
    val manualReprotViewModel: ManualReportViewModel by fragmentViewModel()
    /**
     * Assigned in onCreateView; reading either gauge before that throws
     * UninitializedPropertyAccessException, so invalidate must not run before the view exists.
     */
    lateinit var rpvTop: ReportView
    lateinit var rpvBottom: ReportView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation so the layout is measured with the density AutoSize sets, here
        // scaled so the screen width counts as 360 units (true picks width as the base).
        AutoSize.autoConvertDensity(activity, 360f, true)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.fragment_manual_report, container, false)
        // Only the two gauges are kept in fields; every other view is looked up again through
        // requireView each time it is used.
        rpvTop = inflate.findViewById(R.id.rpvTop)
        rpvBottom = inflate.findViewById(R.id.rpvBottom)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loading and the other panel helpers call requireView, which throws until onCreateView
        // has returned a view, so this call can only be made from onViewCreated or later.
        loading()
        // The layout manager is set here, before any models exist; the carousel models themselves
        // are supplied later in invalidate through withModels.
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recVideoList).apply {
            layoutManager = linearLayoutManager
        }
        // Starts the health data request; the asyncSubscribe below reacts only when that Async
        // value reaches Success or Fail.
        manualReprotViewModel.getHomeHealthData()
        // onSuccess logs and calls postInvalidate, which schedules invalidate to render the new
        // data. onFail only logs, and the error panel appears only when invalidate sees healthData
        // as Fail.
        manualReprotViewModel.asyncSubscribe(
            ManualReportState::healthData,
            onFail = {
                Log.e("数据解读", it.toString())
            },
            onSuccess = {
                Log.e("数据解读", it.toString())
                postInvalidate()
            }
        )
        // Pops up to and including healthReportFragment (inclusive is true), so back leaves both
        // this screen and the report screen below it, not just this one.
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            findNavController().popBackStack(R.id.healthReportFragment, true)
        }
        // No subscription is attached to recVideoData; the carousel is built only when invalidate
        // runs after this result is in state.
        manualReprotViewModel.getRecVideo()
    }


    /**
     * The builder adds no models; the only list content here is the carousel set directly on
     * recVideoList in invalidate.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController(manualReprotViewModel) { _ ->
    }

    /**
     * Both sections read the same snapshot. When healthData is Success with a non-empty list, each
     * entry whose name matches healthType is rendered and loadSuccess is called. If no entry
     * matches, neither loadSuccess nor loadError runs, and the loading panel stays. A null or
     * empty list, or Fail, shows the error panel. Uninitialized or Loading changes no panel.
     */
    override fun invalidate() {
        super.invalidate()
        withState(manualReprotViewModel) {
            if (it.healthData is Success) {
                // isNullOrEmpty covers both a null response body and an empty list, and both go to
                // loadError.
                if (!it.healthData.invoke()?.data.isNullOrEmpty()) {
                    it.healthData.invoke()?.data?.forEach { data ->
                        if (data.name == it.receiveData?.healthType) {
                            // Runs before the type-specific setup, so the shared view model gets
                            // the entry even when healthType matches none of the cases below.
                            healthReportViewModel.setReportData(
                                HomeToReportData(
                                    data,
                                    data.name,
                                    false
                                )
                            )
                            // Has no else branch; an unknown type leaves both gauges and the value
                            // text untouched but still fills the advice text and calls
                            // loadSuccess.
                            when (it.receiveData?.healthType) {
                                "心电" -> {
                                    // Collects the value text as breathing/heart, e.g. items 呼吸=16
                                    // and 心率=72 give "16/72". The 呼吸 branch assigns and the 心率
                                    // branch appends, so that text needs the 呼吸 item to come first
                                    // in items.
                                    var heart = ""
                                    // The top gauge shows the breathing rate, the bottom one the heart rate.
                                    rpvTop.apply {
                                        // Each gauge gets its normal band's two bounds plus three
                                        // labels and three descriptions, given in below, within
                                        // and above order to match those bounds.
                                        setLimit(12.0F, 20.0F)
                                        setRangeOfValues(
                                            "<12",
                                            "12—20",
                                            ">20"
                                        )
                                        setRangeOfDescription(
                                            "呼吸过缓",
                                            "正常",
                                            "呼吸过速"
                                        )
                                    }
                                    rpvBottom.apply {
                                        setLimit(60.0F, 100.0F)
                                        setRangeOfValues(
                                            "<60",
                                            "60—100",
                                            ">100"
                                        )
                                        setRangeOfDescription(
                                            "心动过缓",
                                            "正常",
                                            "心动过速"
                                        )
                                    }
                                    data.items?.forEach { item ->
                                        if (item.name == "呼吸") {
                                            // post queues setValues on the UI thread, so it runs
                                            // after this invalidate pass has finished setting the
                                            // gauge's limits and labels.
                                            rpvTop.post {
                                                rpvTop.setValues(item.value.toFloat())
                                            }
                                            heart = item.value
                                            // The unit shown comes only from the 呼吸 item; the 心率
                                            // item's units are never read.
                                            requireView().findViewById<TextView>(R.id.tvUnit).text =
                                                item.units
                                        } else if (item.name == "心率") {
                                            rpvBottom.post {
                                                rpvBottom.setValues(item.value.toFloat())
                                            }

                                            heart += "/" + item.value
                                        }
                                    }
                                    requireView().findViewById<TextView>(R.id.tvValue).text = heart

                                }
                                "脉搏" -> {
                                    // Pulse uses a single gauge, so the bottom one is hidden; this
                                    // fragment never sets it back to VISIBLE.
                                    rpvBottom.visibility = View.GONE
                                    rpvTop.apply {
                                        setLimit(60.0F, 100.0F)
                                        setRangeOfValues(
                                            "<60",
                                            "60—100",
                                            ">100"
                                        )
                                        setRangeOfDescription(
                                            "脉搏较低",
                                            "正常",
                                            "脉搏过高"
                                        )
                                    }
                                    // The first item is taken as the pulse reading for the value
                                    // text, the unit and the gauge alike.
                                    requireView().findViewById<TextView>(R.id.tvValue).text =
                                        data.items?.get(0)?.value
                                    requireView().findViewById<TextView>(R.id.tvUnit).text =
                                        data.items?.get(0)?.units
                                    rpvTop.post {
                                        rpvTop.setValues(data.items?.get(0)?.value?.toFloat()!!)
                                    }
                                }
                                "血氧" -> {
                                    rpvBottom.visibility = View.GONE
                                    rpvTop.apply {
                                        // Bounds are percentages, e.g. a reading of 97 falls
                                        // inside 95–99 and 94 falls below it.
                                        setLimit(95.0F, 99.0F)
                                        setRangeOfValues(
                                            "<95%",
                                            "95%—99%",
                                            ">99%"
                                        )
                                        setRangeOfDescription(
                                            "低于正常范围",
                                            "正常",
                                            "高于正常范围"
                                        )
                                    }
                                    var blood = ""
                                    data.items?.forEach { item ->
                                        if (item.name == "血氧浓度") {
                                            rpvTop.post {
                                                // The value is parsed as an integer here, while the
                                                // other types parse to Float, so this calls
                                                // ReportView's Int overload of setValues.
                                                rpvTop.setValues(
                                                    item.value.toInt()
                                                )
                                            }
                                            blood = item.value
                                            requireView().findViewById<TextView>(R.id.tvUnit).text =
                                                item.units
                                        } else if (item.name == "脉率") {

                                        }
                                    }
                                    requireView().findViewById<TextView>(R.id.tvValue).text = blood
                                }
                                "血压" -> {
                                    // The top gauge takes systolic pressure against 90–139 and the
                                    // bottom one diastolic against 60–89.
                                    rpvTop.apply {
                                        setLimit(90.0F, 139.0F)
                                        setRangeOfValues(
                                            "<90",
                                            "90—139",
                                            ">139"
                                        )
                                        setRangeOfDescription(
                                            "低于正常范围",
                                            "正常范围",
                                            "高于正常范围"
                                        )
                                    }
                                    rpvBottom.apply {
                                        setLimit(60.0F, 89.0F)
                                        setRangeOfValues(
                                            "<60",
                                            "60—89",
                                            ">89"
                                        )
                                        setRangeOfDescription(
                                            "低于正常范围",
                                            "正常范围",
                                            "高于正常范围"
                                        )
                                    }
                                    var blood = ""
                                    data.items?.forEach { item ->
                                        if (item.name == "收缩压") {
                                            rpvTop.post {
                                                rpvTop.setValues(
                                                    item.value.toFloat()
                                                )
                                            }
                                            // Builds "systolic/diastolic" the same way as the
                                            // heart case, e.g. 收缩压=120 then 舒张压=80 gives "120/80".
                                            blood = item.value
                                            requireView().findViewById<TextView>(R.id.tvUnit).text =
                                                item.units
                                        } else if (item.name == "舒张压") {
                                            rpvBottom.post {
                                                rpvBottom.setValues(
                                                    item.value.toFloat()
                                                )
                                            }
                                            blood += "/" + item.value
                                        }
                                    }
                                    requireView().findViewById<TextView>(R.id.tvValue).text = blood
                                }
                                "血糖" -> {
                                    // Blood sugar uses one gauge. Its descriptions come with the
                                    // 血糖 item, but its bounds come from the separate 采集时间 item, so
                                    // the gauge needs both items to be fully configured.
                                    rpvBottom.visibility = View.GONE
                                    var blood = ""
                                    data.items?.forEach { item ->
                                        if (item.name == "血糖") {
                                            rpvTop.setRangeOfDescription(
                                                "低于正常范围",
                                                "正常范围",
                                                "高于正常范围"
                                            )
                                            // Only the raw string is kept here; it is parsed to
                                            // Float after the loop so the gauge gets whatever
                                            // value was seen last.
                                            blood = item.value.toString()
                                            requireView().findViewById<TextView>(R.id.tvUnit).text =
                                                item.units
                                        } else if (item.name == "采集时间") {
                                            // The band follows the reading time. 空腹, 凌晨, 睡前, 午餐前
                                            // and 晚餐前 use 3.9–6.1, and 早餐后, 午餐后 and 晚餐后 use
                                            // 6.7–9.4. Any other value matches no branch, so
                                            // setLimit is not called and the gauge keeps its
                                            // previous bounds.
                                            when (item.value) {
                                                "空腹" -> {
                                                    rpvTop.setLimit(3.9F, 6.1F)
                                                    rpvTop.setRangeOfValues(
                                                        "<3.9",
                                                        "3.9—6.1",
                                                        ">6.1"
                                                    )
                                                }
                                                "凌晨" -> {
                                                    rpvTop.setLimit(3.9F, 6.1F)
                                                    rpvTop.setRangeOfValues(
                                                        "<3.9",
                                                        "3.9—6.1",
                                                        ">6.1"
                                                    )
                                                }
                                                "睡前" -> {
                                                    rpvTop.setLimit(3.9F, 6.1F)
                                                    rpvTop.setRangeOfValues(
                                                        "<3.9",
                                                        "3.9—6.1",
                                                        ">6.1"
                                                    )
                                                }
                                                "早餐后" -> {
                                                    rpvTop.setLimit(6.7F, 9.4F)
                                                    rpvTop.setRangeOfValues(
                                                        "<6.7",
                                                        "6.7—9.4",
                                                        ">9.4"
                                                    )
                                                }
                                                "午餐前" -> {
                                                    rpvTop.setLimit(3.9F, 6.1F)
                                                    rpvTop.setRangeOfValues(
                                                        "<3.9",
                                                        "3.9—6.1",
                                                        ">6.1"
                                                    )
                                                }
                                                "午餐后" -> {
                                                    rpvTop.setLimit(6.7F, 9.4F)
                                                    rpvTop.setRangeOfValues(
                                                        "<6.7",
                                                        "6.7—9.4",
                                                        ">9.4"
                                                    )
                                                }
                                                "晚餐前" -> {
                                                    rpvTop.setLimit(3.9F, 6.1F)
                                                    rpvTop.setRangeOfValues(
                                                        "<3.9",
                                                        "3.9—6.1",
                                                        ">6.1"
                                                    )
                                                }
                                                "晚餐后" -> {
                                                    rpvTop.setLimit(6.7F, 9.4F)
                                                    rpvTop.setRangeOfValues(
                                                        "<6.7",
                                                        "6.7—9.4",
                                                        ">9.4"
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // Parses the collected glucose text, e.g. "5.6" becomes 5.6F,
                                    // and posts it to the gauge after the bounds above are in
                                    // place.
                                    rpvTop.post {
                                        rpvTop.setValues(
                                            blood.toFloat()
                                        )
                                    }
                                    requireView().findViewById<TextView>(R.id.tvValue).text = blood
                                }
                                "睡眠" -> {
                                    // The unit view is hidden because the sleep text below carries
                                    // its units in the text itself.
                                    rpvBottom.visibility = View.GONE
                                    requireView().findViewById<TextView>(R.id.tvUnit).visibility =
                                        View.GONE
                                    var sleep = ""
                                    data.items?.forEach { item ->
                                        if (item.name == "睡眠时长") {
                                            rpvTop.setLimit(6.0F, 9.0F)
                                            rpvTop.setRangeOfValues(
                                                "<6小时",
                                                "6小时—9小时",
                                                ">9小时"
                                            )
                                            rpvTop.setRangeOfDescription(
                                                "睡眠不足",
                                                "睡眠正常",
                                                "睡眠过多"
                                            )
                                            rpvTop.post {
                                                // The item value is minutes, and integer division
                                                // gives whole hours for the gauge, e.g. 450 minutes
                                                // sets 7 against the 6–9 band.
                                                rpvTop.setValues(item.value.toInt() / 60)
                                            }
                                            // Splits the same minutes into hours and remainder,
                                            // e.g. 450 gives "7小时30分钟".
                                            sleep =
                                                (item.value.toInt() / 60).toString() + "小时" + (item.value.toInt() % 60).toString() + "分钟"
                                        } else if (item.name == "睡前状态") {

                                        }
                                    }
                                    requireView().findViewById<TextView>(R.id.tvValue).text = sleep
                                }
                            }
                            // the list's string form without its surrounding brackets
                            requireView().findViewById<TextView>(R.id.tvDesc).text =
                                if (data.advice.isNullOrEmpty()) "暂无数据" else data.advice.toString().subSequence(
                                    1, data.advice.toString().length - 1
                                )
                            // Called inside the forEach, once for each entry whose name matches,
                            // after that entry's texts and gauges are set.
                            loadSuccess()
                        }
                    }
                } else {
                    // Reached when healthData succeeded but carried a null or empty list.
                    Log.e("失败了", "if else")
                    loadError()
                }
            } else if (it.healthData is Fail) {
                // Reached when the health request failed; Loading and Uninitialized fall through
                // with no panel change.
                Log.e("失败了", "when else")
                loadError()
            }
            // Checked apart from the health branch, so the carousel is filled even when the health
            // section shows the error panel.
            if (it.recVideoData is Success) {
                if (!(it.recVideoData.invoke()?.data.isNullOrEmpty())) {
                    // withModels gives the recycler a builder that is run again on every
                    // invalidate, so the carousel is rebuilt from the current recVideoData each
                    // time.
                    requireView().findViewById<EpoxyRecyclerView>(R.id.recVideoList).withModels {
                        carousel {
                            id("carousel")
                            // 1.8 makes one full card and most of the next visible, which signals
                            // that the row scrolls sideways.
                            numViewsToShowOnScreen(1.8F)
                            // Inside map, it is the video item, not the state; each click listener
                            // captures its own item, so a tap opens that video. Model ids come
                            // from conArgsId, so two items with the same conArgsId get the same
                            // id.
                            models(it.recVideoData.invoke()?.data?.map {
                                VideoRecItemModel_()
                                    .id("item" + it.conArgsId)
                                    .title(it.conName)
                                    .cover(it.conImg)
                                    .isMore(false)
                                    .clickListener { model, parentView, clickView, position ->
                                        navigateTo(
                                            R.id.action_manualReportFragment_to_videoDetailFragment,
                                            ToVideoDetail(
                                                it.conArgsId,
                                                it.catalogConId.toString(),
                                                it.contentProper,
                                                false
                                            )
                                        )
                                    }
                            }!!)

                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the state container with its loading child and hides the report and error views.
     */
    fun loading() {
        requireView().findViewById<LinearLayout>(R.id.llState).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llLoad).visibility = View.VISIBLE
        requireView().findViewById<ScrollView>(R.id.svReport).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
    }

    /**
     * Keeps the state container visible but swaps its loading child for the error child, and hides
     * the report.
     */
    fun loadError() {
        requireView().findViewById<LinearLayout>(R.id.llState).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llLoad).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
        requireView().findViewById<ScrollView>(R.id.svReport).visibility = View.GONE
    }

    /**
     * Hides the state container and all its children and shows the scrolling report. Each of the
     * three helpers sets all four views, so the last one called alone decides what the user sees.
     */
    fun loadSuccess() {
        requireView().findViewById<LinearLayout>(R.id.llState).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llLoad).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
        requireView().findViewById<ScrollView>(R.id.svReport).visibility = View.VISIBLE
    }
}
