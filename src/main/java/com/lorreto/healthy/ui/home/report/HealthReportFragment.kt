/*
 * Shows one health report from an activity-scoped view model as a headline value, one or two
 * banded scale views and a pager of chart and list pages. onViewCreated puts the screen into its
 * loading state and subscribes to the report data. Each invalidate then reads the state and, when
 * a report is present, fills the title and advice, configures the scales for the report's health
 * type, fills the value text and defers the scale readings with post. A health type with no
 * matching branch switches to the error state and stops; otherwise the pager, tabs and floating
 * menu are built and the success state is shown. The three state helpers toggle the same
 * containers, so either the state panel or the report scroll view is visible, never both.
 */
package com.lorreto.healthy.ui.home.report

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.FloatButtonView
import com.lorreto.healthy.view.ReportMenuClickListener
import com.lorreto.healthy.view.ReportView
import com.google.android.material.tabs.TabLayout
import me.jessyan.autosize.AutoSize

/*
 * 健康报告详情
 */
class HealthReportFragment : BaseFragment() {
    /**
     * Obtained through activityViewModel, so the view model and its report state are scoped to the
     * host activity and shared with its other fragments, not owned by this fragment.
     */
    val reportViewModel: HealthReportViewModel by activityViewModel()
    /**
     * Both scale views are bound in onCreateView, so they must not be read before the view exists;
     * lateinit access before then throws.
     */
    lateinit var rpvTop: ReportView       //上象形图
    lateinit var rpvBottom: ReportView    //下象形图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //屏幕适配
        AutoSize.autoConvertDensity(activity, 360f, true)
        // The density was converted just above, before this inflate, so the layout's dimensions
        // resolve against a 360-unit-wide design; inflating first would use the unscaled density.
        val view = inflater.inflate(R.layout.fragment_health_report, container, false)
        rpvTop=view.findViewById(R.id.rpvTop)
        rpvBottom=view.findViewById(R.id.rpvBottom)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loading runs first so the loading panel covers the report until invalidate calls
        // loadSuccess or loadError; requireView works here because onCreateView has already
        // returned the root.
        loading() //加载开始
        // Subscribes to changes of reportData only; the block does nothing itself, and all drawing
        // is done in invalidate.
        selectSubscribe(reportViewModel, HealthReportState::reportData){}
    }

    /**
     * No Epoxy models are built; the screen is filled by direct view lookups in invalidate instead
     * of through a controller.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    /**
     * Redraws the whole screen from the current state. It can run more than once, and each run
     * re-applies texts, scale settings and listeners and sets a new pager adapter, so every step
     * here must be safe to repeat.
     */
    override fun invalidate() {
        super.invalidate()
        withState(reportViewModel){
            Log.e("测试啊 快点啊",it.reportData.toString())
            val reportData=it.reportData
            // A null report draws nothing and leaves the loading panel on screen. Below, the
            // description is the advice's string form with its first and last characters dropped,
            // so a six-character string shows its middle four; an empty report shows a fixed
            // placeholder instead.
            if(reportData==null) return@withState
            //标题
            requireView().findViewById<TextView>(R.id.tvTitle).setText(reportData.healthType)
            //描述
            requireView().findViewById<TextView>(R.id.tvDesc)
                .setText(if(reportData.isNull()) "暂无数据" else (reportData.data?.advice).toString().subSequence(1,(reportData.data?.advice).toString().length-1))
            //返回上一页
            requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                // Pops this fragment off the navigation back stack, returning to the previous
                // destination.
                findNavController().popBackStack()
            }
            //报告类型
            when(reportData.healthType){
                "心电"-> {
                    // Built up by the item loop below: breathing assigns it and heart rate appends
                    // a slash and its value, so breathing 16 and heart rate 72 give 16/72. The
                    // result depends on item order, since a later assignment replaces whatever was
                    // appended before it.
                    var valueStr=""
                    // The two limits split the scale into three bands. The value labels and
                    // descriptions follow the same low, normal, high order. The top scale is for
                    // the breathing rate, the bottom one for the heart rate.
                    rpvTop.setLimit(12f,20f)
                    rpvTop.setRangeOfValues("<12","12—20",">20")
                    rpvTop.setRangeOfDescription("呼吸过缓","正常","呼吸过速")
                    rpvBottom.setLimit(60f,100f)
                    rpvBottom.setRangeOfValues("<60","60—100",">100")
                    rpvBottom.setRangeOfDescription("心动过缓","正常","心动过速")
                    //空数据
                    if(reportData.isNull()){
                        // An empty report shows a zero reading with the per-minute unit; the
                        // scales keep the limits set above but receive no value.
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("次/分钟")
                    }else{
                        reportData.data?.items?.forEach { item->
                            when(item.name){
                                "呼吸"->{
                                    // setValues is posted to the view's queue, so it runs after
                                    // this invalidate pass finishes, when the limits above are
                                    // already set.
                                    rpvTop.post {
                                        rpvTop.setValues(item.value.toFloat())
                                    }
                                    valueStr=item.value
                                    // Only the breathing item sets the unit text, so the unit
                                    // shown is the one of the breathing reading.
                                    requireView().findViewById<TextView>(R.id.tvUnit).setText(item.units)
                                }
                                "心率"->{
                                    rpvBottom.post {
                                        rpvBottom.setValues(item.value.toFloat())
                                    }
                                    valueStr+="/${item.value}"
                                }
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvValue).setText(valueStr)
                    }
                }
                "运动"-> {
                    //隐藏按钮
                    requireView().findViewById<FloatButtonView>(R.id.floatBn).setVisibility(View.GONE)
                    // Exercise uses a single scale, so the bottom scale and the floating menu are
                    // hidden; the menu listeners are still installed further down.
                    rpvBottom.setVisibility(View.GONE)
                    // Step counts split into three bands at 8000 and 10000, so 9000 steps falls in
                    // the middle band.
                    rpvTop.setLimit(8000f,10000f)
                    rpvTop.setRangeOfValues("<8000步","8000步—10000步",">10000步")
                    rpvTop.setRangeOfDescription("运动不足","运动正常","运动过量")
                    //空数据
                    if(reportData.isNull()){
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("步")
                    }else{
                        //取第一条
                        requireView().findViewById<TextView>(R.id.tvValue).setText(reportData.data?.items?.get(0)?.value)
                        // Only the first item is read, for both value and unit; any further items
                        // are ignored.
                        requireView().findViewById<TextView>(R.id.tvUnit).setText(reportData.data?.items?.get(0)?.units)
                        // The reading is parsed with toFloat inside the posted block, so a
                        // non-numeric value fails when the block runs, not at this line.
                        rpvTop.post {
                            reportData.data?.items?.get(0)?.value?.let { it1 -> rpvTop.setValues(it1.toFloat()) }
                        }
                    }
                }
                "血氧"-> {
                    // Only the oxygen concentration item fills this and the unit; the pulse-rate
                    // item has an empty branch and is skipped.
                    var valueStr=""
                    //隐藏下象形图
                    rpvBottom.setVisibility(View.GONE)
                    // Limits 95 and 99 give the bands below 95 percent, 95 to 99 percent, and
                    // above 99 percent.
                    rpvTop.setLimit(95f,99f)
                    rpvTop.setRangeOfValues("<95%","95%—99%",">99%")
                    rpvTop.setRangeOfDescription("低于正常范围","正常","高于正常范围")
                    if(reportData.isNull()){
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("%")
                    }else{
                        reportData.data?.items?.forEach { item->
                            when(item.name){
                                "血氧浓度"->{
                                    rpvTop.post {
                                        // This value is parsed with toInt, so only whole-number
                                        // strings such as 97 parse; a decimal string throws when
                                        // the posted block runs.
                                        rpvTop.setValues(item.value.toInt())
                                    }
                                    valueStr=item.value
                                    requireView().findViewById<TextView>(R.id.tvUnit).setText(item.units)
                                }
                                "脉率"->{}
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvValue).setText(valueStr)
                    }
                }
                "血压"-> {
                    // Same ordering rule as the heart case: systolic assigns and diastolic
                    // appends, giving for example 120/80.
                    var valueStr = ""
                    // The top scale takes systolic pressure with 90 to 139 as the middle band, the
                    // bottom one diastolic with 60 to 89, so 120/80 lands in the middle band of
                    // both.
                    rpvTop.setLimit(90f, 139f)
                    rpvTop.setRangeOfValues("<90", "90—139", ">139")
                    rpvTop.setRangeOfDescription("低于正常范围", "正常范围", "高于正常范围")
                    rpvBottom.setLimit(60f, 89f)
                    rpvBottom.setRangeOfValues("<60", "60—89", ">89")
                    rpvBottom.setRangeOfDescription("低于正常范围", "正常范围", "高于正常范围")
                    //空数据
                    if (reportData.isNull()) {
                        // The empty reading is 0/0 to match the two-part systolic/diastolic
                        // format.
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0/0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("mmHg")
                    } else{
                        reportData.data?.items?.forEach { item->
                            when (item.name) {
                                "收缩压" -> {
                                    rpvTop.post {
                                        rpvTop.setValues(item.value.toFloat())
                                    }
                                    valueStr=item.value
                                    requireView().findViewById<TextView>(R.id.tvUnit).setText(item.units)
                                }
                                "舒张压" -> {
                                    rpvBottom.post {
                                        rpvBottom.setValues(item.value.toFloat())
                                    }
                                    valueStr+="/${item.value}"
                                }
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvValue).setText(valueStr)
                    }
                }
                "血糖"-> {
                    var valueStr=""
                    //隐藏下象形图
                    rpvBottom.setVisibility(View.GONE)
                    //空数据
                    if(reportData.isNull()){
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("mmol/L")
                        // Only the empty report gets fixed limits up front; with data, limits come
                        // from the collection-time item and descriptions from the reading item.
                        rpvTop.setLimit(3.9f,6.1f)
                        rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                        rpvTop.setRangeOfDescription("低于正常范围","正常范围","高于正常范围")
                    }else{
                        reportData.data?.items?.forEach { item->
                            when(item.name){
                                "血糖"->{
                                    // Descriptions are set together with the reading, so they are
                                    // only applied when a reading item exists.
                                    rpvTop.setRangeOfDescription("低于正常范围","正常范围","高于正常范围")
                                    rpvTop.post {
                                        rpvTop.setValues(item.value.toFloat())
                                    }
                                    valueStr=item.value
                                    requireView().findViewById<TextView>(R.id.tvUnit).setText(item.units)
                                }
                                "采集时间"->{
                                    // Post-meal times use 6.7 to 9.4; before meals, fasting,
                                    // bedtime and early morning use 3.9 to 6.1, and an unlisted
                                    // time sets no limits. Because setValues is posted, the limits
                                    // chosen here are in place before the reading is drawn,
                                    // whichever item comes first.
                                    when (item.value) {
                                        "午餐后" -> {
                                            rpvTop.setLimit(6.7f,9.4f)
                                            rpvTop.setRangeOfValues("<6.7","6.7—9.4",">9.4")
                                        }
                                        "早餐后" -> {
                                            rpvTop.setLimit(6.7f,9.4f)
                                            rpvTop.setRangeOfValues("<6.7","6.7—9.4",">9.4")
                                        }
                                        "晚餐后" -> {
                                            rpvTop.setLimit(6.7f,9.4f)
                                            rpvTop.setRangeOfValues("<6.7","6.7—9.4",">9.4")
                                        }
                                        "午餐前" -> {
                                            rpvTop.setLimit(3.9f,6.1f)
                                            rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                                        }
                                        "晚餐前" -> {
                                            rpvTop.setLimit(3.9f,6.1f)
                                            rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                                        }
                                        "空腹" -> {
                                            rpvTop.setLimit(3.9f,6.1f)
                                            rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                                        }
                                        "睡前" -> {
                                            rpvTop.setLimit(3.9f,6.1f)
                                            rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                                        }
                                        "凌晨" -> {
                                            rpvTop.setLimit(3.9f,6.1f)
                                            rpvTop.setRangeOfValues("<3.9","3.9—6.1",">6.1")
                                        }
                                    }
                                }
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvValue).setText(valueStr)
                    }
                }
                "睡眠"-> {
                    // The unit view is hidden because the value text carries its own hours and
                    // minutes.
                    requireView().findViewById<TextView>(R.id.tvUnit).setVisibility(View.GONE)
                    rpvBottom.setVisibility(View.GONE)
                    var valueStr = ""
                    //空数据
                    if (reportData.isNull()) {
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("分")
                    } else{
                        reportData.data?.items?.forEach { item->
                            when (item.name) {
                                "睡眠时长" -> {
                                    // Limits are in hours: below 6, 6 to 9, and above 9.
                                    rpvTop.setLimit(6f, 9f)
                                    rpvTop.setRangeOfValues("<6小时", "6小时—9小时", ">9小时")
                                    rpvTop.setRangeOfDescription("睡眠不足", "睡眠正常", "睡眠过多")
                                    rpvTop.post {
                                        // The item value is taken as minutes and integer-divided
                                        // by 60, so 450 minutes marks 7 on the scale; the
                                        // remainder is dropped for the scale.
                                        rpvTop.setValues(item.value.toInt() / 60)
                                    }
                                    // Hours come from the quotient and minutes from the remainder,
                                    // so 450 minutes reads 7小时30分钟.
                                    valueStr=((item.value.toInt() / 60)).toString()+"小时${(item.value.toInt() % 60)}分钟"
                                }
                                "睡前状态"->{
                                    //睡前状态暂不展示
                                }
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvValue).setText(valueStr)
                    }
                }
                "脉搏"-> {
                    //隐藏下象形图
                    rpvBottom.setVisibility(View.GONE)
                    // Pulse uses the same 60 to 100 middle band as heart rate, and like exercise
                    // it reads only the first item.
                    rpvTop.setLimit(60f, 100f)
                    rpvTop.setRangeOfValues("<60", "60—100", ">100")
                    rpvTop.setRangeOfDescription("脉搏较低", "正常", "脉搏过高")
                    //空数据
                    if (reportData.isNull()) {
                        requireView().findViewById<TextView>(R.id.tvValue).setText("0")
                        requireView().findViewById<TextView>(R.id.tvUnit).setText("次/分钟")
                    } else{
                        //取第一条
                        requireView().findViewById<TextView>(R.id.tvValue).setText(reportData.data?.items?.get(0)?.value)
                        requireView().findViewById<TextView>(R.id.tvUnit).setText(reportData.data?.items?.get(0)?.units)
                        rpvTop.post {
                            reportData.data?.items?.get(0)?.value?.let { it1 -> rpvTop.setValues(it1.toFloat()) }
                        }
                    }

                }
                else->{
                    // Unknown health types show the error panel and return before the pager, tabs
                    // and menu are built, so loadSuccess is never reached for them.
                    loadError()
                    return@withState
                }
            }
            //图表与列表
            val fragments: ArrayList<Fragment> = ArrayList()
            // Each invalidate creates fresh chart and list pages for the report's health type;
            // this order makes tab 0 the chart and tab 1 the list.
            fragments.add(ChartFragment.newInstance(it.reportData?.healthType))
            fragments.add(ListFragment.newInstance(it.reportData?.healthType))
            // The child fragment manager is used, so the pages are nested inside this fragment.
            val adapter = VpAdapter(childFragmentManager!!, fragments)
            val viewPager=requireView().findViewById<ViewPager>(R.id.vpContent)
            viewPager.adapter = adapter
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            // setupWithViewPager builds one tab per adapter page, so the two titles set next
            // depend on exactly these two pages; getTabAt with !! throws if a tab is absent.
            tabLayout.setupWithViewPager(requireView().findViewById(R.id.vpContent))
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.setText("图表")
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.setText("列表")

            //悬浮按钮点击
            requireView().findViewById<FloatButtonView>(R.id.floatBn).apply {
                //手动测量
                setMeunTopClickListener(object : ReportMenuClickListener {
                    // Manual measuring requires a logged-in user and then navigates to the manual
                    // entry screen with the health type; otherwise it only shows a login prompt.
                    override fun meunClick() {
                        if (SpUtils.isLogin()){
                            navigateTo(R.id.action_healthReportFragment_to_manualFragment, reportData.healthType)
                        }else{
                            ToastUtils.showToast("请您先登录~")
                        }
                    }
                })
                //语音输入
                setMeunMiddleClickListener(object : ReportMenuClickListener {
                    // The voice input and device detection entries only show a toast.
                    override fun meunClick() {
                        ToastUtils.showToast("语音输入 - 待开发...")
                    }
                })
                //仪器检测
                setMeunBottomClickListener(object : ReportMenuClickListener {
                    override fun meunClick() {
                        ToastUtils.showToast("仪器检测 - 待开发...")
                    }
                })
            }
            // Reached only for a non-null report of a known health type, after every view above
            // has been filled.
            loadSuccess()
        }
    }

    //加载
    fun loading(){
        // Loading state: the state panel and its loading row are shown, the report and the error
        // row hidden.
        requireView().findViewById<LinearLayout>(R.id.llState).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.llLoad).setVisibility(View.VISIBLE)
        requireView().findViewById<ScrollView>(R.id.svReport).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.llError).setVisibility(View.GONE)
    }

    //加载错误
    fun loadError(){
        // Error state: the state panel is shown with its error row instead of the loading row; the
        // report stays hidden.
        requireView().findViewById<LinearLayout>(R.id.llState).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.llLoad).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.llError).setVisibility(View.VISIBLE)
        requireView().findViewById<ScrollView>(R.id.svReport).setVisibility(View.GONE)
    }

    //加载成功
    fun loadSuccess(){
        // Success state: the whole state panel and both of its rows are hidden and the report
        // scroll view shown.
        requireView().findViewById<LinearLayout>(R.id.llState).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.llLoad).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.llError).setVisibility(View.GONE)
        requireView().findViewById<ScrollView>(R.id.svReport).setVisibility(View.VISIBLE)
    }
}
