/*
 * Shows a line chart of one kind of health reading for the current user, where the kind is a type
 * string passed to newInstance and stored in the fragment arguments. onCreate copies that string
 * into healthType. onViewCreated caches the chart's axes and legend, asks the fragment-scoped view
 * model for data with the user id from SpUtils, and applies the fixed chart style. When the view
 * model state changes, MvRx calls invalidate, which turns a successful result into one or two
 * Entry lists for the selected type and passes them to setMpChartData. setMpChartData sets the Y
 * range, the legend TextViews and the line data sets.
 */
package com.lorreto.healthy.ui.home.report

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineDataSet.Mode
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/**
 * 健康数据折线图
 */
class ChartFragment : BaseFragment() {

    /**
     * Scoped to this fragment by MvRx; its healthItemData async field is the only input that
     * invalidate reads to draw the chart.
     */
    val reportViewModel: HealthReportViewModel by fragmentViewModel()

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        // The type string must equal one of the branch keys in invalidate, such as "血压", or the
        // Success branch plots nothing.
        fun newInstance(type: String?): ChartFragment {
            val f = ChartFragment()

            val args = Bundle()
            args.putString(KEY_TYPE, type)
            f.arguments = args
            return f
        }
    }

    /**
     * These four fields point into the LineChart with id mpChat and are filled in onViewCreated,
     * so setMpChartStyle and setMpChartData must not run before the view exists.
     */
    lateinit var xAxis: XAxis       //横坐标
    lateinit var leftYAxis: YAxis   //左侧坐标
    lateinit var rightYaxis: YAxis  //右侧坐标
    lateinit var legend: Legend     //图例
    /**
     * Chooses which item names invalidate pulls from each day's record and which label, maximum
     * and unit it passes on.
     */
    lateinit var healthType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
//            区分是心电还是睡眠
            healthType = requireArguments().getString(KEY_TYPE)
        } else {
            // With no arguments the type is empty, which falls to the empty else branch in
            // invalidate, so the chart keeps its no-data text.
            healthType = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        xAxis = requireView().findViewById<LineChart>(R.id.mpChat).xAxis
        leftYAxis = requireView().findViewById<LineChart>(R.id.mpChat).axisLeft
        rightYaxis = requireView().findViewById<LineChart>(R.id.mpChat).axisRight
        legend = requireView().findViewById<LineChart>(R.id.mpChat).legend

        // The request is only started here; its result arrives later through view model state and
        // invalidate, not as a return value. "30" is passed through unchanged.
        reportViewModel.getHealthDataFroDate("30", healthType, SpUtils.getUserId())
        setMpChartStyle()
    }

    /**
     * Applies the appearance shared by every type; the left axis maximum of 200 set here is only a
     * default that setMpChartData replaces per type.
     */
    fun setMpChartStyle() {
        requireView().findViewById<LineChart>(
            R.id.mpChat
        ).apply {

//        数据表描述
            description = null
//        无数据时表显示
            setNoDataText("您还没有记录数据!")
//        是否绘制背景
            setDrawGridBackground(false)
//        设置是否可以交互
            setDragEnabled(false)
            // Touch and drag are off, so the chart is read-only and cannot be scrolled or zoomed.
            setTouchEnabled(false)
//        x,y轴动画
            this.animateY(1000)
            // Both axes animate over 1000 ms when the chart next draws.
            this.animateX(1000)
//        设置背景色
            setBackgroundColor(Color.WHITE)
//        是否绘制图表边框
            setDrawBorders(false)


//        设置横纵坐标
            this@ChartFragment.xAxis = requireView().findViewById<LineChart>(R.id.mpChat).xAxis
            // Inside apply a bare xAxis resolves to the chart's own getter, so the field above
            // needs this@ChartFragment; leftYAxis and rightYaxis are not chart properties and
            // resolve straight to the fragment fields.
            leftYAxis = requireView().findViewById<LineChart>(R.id.mpChat).axisLeft
            rightYaxis = requireView().findViewById<LineChart>(R.id.mpChat).axisRight
//        x轴显示在底部
            xAxis.position = XAxis.XAxisPosition.BOTTOM

//设置轴最小值
            xAxis.axisMinimum = 0f
            // Every axis starts at 0; on the x axis this lines up with the first day's index 0
            // used in invalidate.
            leftYAxis.axisMinimum = 0f
            rightYaxis.axisMinimum = 0f

//            网格线
            xAxis.setDrawGridLines(false)
            // The right axis is also disabled just below, so neither its grid nor its labels are
            // drawn.
            rightYaxis.setDrawGridLines(false)
//            右边坐标
            rightYaxis.isEnabled = false

            leftYAxis.setDrawGridLines(true)
            leftYAxis.enableGridDashedLine(0f, 0f, 0f)

//设置最大值为200
            xAxis.granularity = 1f
            // Granularity 1 on the x axis keeps labels on whole day indices. The left axis aims
            // for about 8 labels across 0 to its maximum.
            leftYAxis.axisMaximum = 200f
            leftYAxis.axisMinimum = 0f
            leftYAxis.labelCount = 8

//        设置图例为false
            legend.isEnabled = false
        }
    }


    /**
     * data1 第一组数据
     * data2 第二组数据，为空时只显示第一组
     * label1 第一组数据名称
     * label2 第二组数据名称，为空时不显示
     * maxValue 左Y轴最大值
     * unit 数据单位
     */
    fun setMpChartData(

        data1: ArrayList<Entry>,
        data2: ArrayList<Entry>,
        label1: String,
        label2: String,
        maxValue: Float,
        unit: String,
    ) {

        // Replaces the default 200; for example the steps branch passes 100000 and the blood sugar
        // branch passes 15.
        leftYAxis.axisMaximum = maxValue

//        需要主动显示
        requireView().findViewById<TextView>(R.id.tvLegendRight).visibility = View.VISIBLE
        // The right TextView always names the first series. The left one is made INVISIBLE by
        // default, which keeps its layout space, and is shown only for a labelled second series.
        requireView().findViewById<TextView>(R.id.tvLegendRight).text = label1
        requireView().findViewById<TextView>(R.id.tvLegendLeft).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tvUnit).text = unit
        // Data sets are drawn in the order added: the first series first, then the second if
        // present.
        val dataSets = ArrayList<ILineDataSet>()
        val leftDataSet = LineDataSet(data1, label1)
        // Both series use LINEAR and distinct colours, so the CUBIC_BEZIER fallback in
        // initLineDataSet is never reached from this method.
        initLineDataSet(leftDataSet, 0xff00ffff.toInt(), LineDataSet.Mode.LINEAR)
        dataSets.add(leftDataSet)
        // Single-series types leave entries2 empty, so only one line is drawn and the left legend
        // text stays hidden.
        if (data2.isNotEmpty()) {
            //        需要主动显示
            val rightDataSet = LineDataSet(data2, label2)
            initLineDataSet(rightDataSet, 0xff00ff00.toInt(), LineDataSet.Mode.LINEAR)
            dataSets.add(rightDataSet)
            // A non-empty second series with an empty label is still drawn, but gets no legend
            // text.
            if (label2.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvLegendLeft).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvLegendLeft).text = label2
            }
        }


        val lineData = LineData(dataSets)
        // Assigning new data replaces whatever the chart held before; the lists are rebuilt from
        // scratch on every successful invalidate.
        requireView().findViewById<LineChart>(R.id.mpChat).data = lineData
    }


    /**
     * LineDataSet初始化
     */
    private fun initLineDataSet(
        lineDataSet: LineDataSet,
        color: Int,
        mode: Mode?,
    ) {
        // Applies the same line width, point circles with holes, value text size and no fill to
        // each series; only the colour and mode differ between calls.
        with(lineDataSet) {
            setColor(color)
            setCircleColor(color)
            lineWidth = 1f
            circleRadius = 3f
            setDrawCircleHole(true)
            valueTextSize = 10f
            setDrawFilled(false)
            formLineWidth = 1f
            formSize = 15f
            // A null mode falls back to cubic bezier smoothing; a non-null mode is used as given.
            if (mode == null) {
                this.mode = Mode.CUBIC_BEZIER
            } else {
                this.mode = mode
            }
        }

    }

    /**
     * The block given to simpleController adds no models; the chart is drawn from the fragment's
     * own layout.
     */
    override fun epoxyController() = simpleController {}

    /**
     * MvRx calls this after each state change; withState reads one snapshot of the view model
     * state.
     */
    override fun invalidate() {
        super.invalidate()
        withState(reportViewModel) {
            when (it.healthItemData) {
                is Loading -> {
                    // While loading, only a log is written; the chart keeps its previous data or
                    // its no-data text.
                    Log.e("失败", "ListFragment_healthItemData_Loading")
                }
                is Success -> {
                    // A null or empty list skips drawing and falls to the log below.
                    if (!it.healthItemData()?.data.isNullOrEmpty()) {

                        // entries1 feeds the first line and entries2 the second; both are new for
                        // each call, so earlier results never pile up.
                        val entries1 = ArrayList<Entry>()
                        val entries2 = ArrayList<Entry>()


                        // Each branch maps item names to the two series, then passes a fixed
                        // label, Y maximum and unit. An unknown type matches the empty else and
                        // draws nothing.
                        when (healthType) {
                            "血压" -> {
                                // The x value is the day's position in the list. If the second day
                                // has 收缩压 "120" and 舒张压 "80", entries1 gets (1, 120) and entries2
                                // gets (1, 80). A day without an item adds no point, and the line
                                // joins its neighbours directly.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "收缩压" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                            "舒张压" -> {
                                                entries2.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                // Blood pressure uses a Y maximum of 300 mmHg, above the 200
                                // default.
                                setMpChartData(entries1, entries2, "收缩压", "舒张压", 300f, "mmHg")
                            }
                            "运动" -> {
                                // Only the step count is read, so entries2 stays empty and a
                                // single line is drawn against a maximum of 100000.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
//                                 {"name":"步数","status":"","value":"341","warm":"正常"},
                                        when (it.name) {
                                            "步数" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                setMpChartData(entries1, entries2, "步数", "", 100000f, "步")
                            }
                            "心电" -> {
                                // Breathing rate is the first series and heart rate the second,
                                // both on one axis up to 200.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "呼吸" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                            "心率" -> {
                                                entries2.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                setMpChartData(entries1, entries2, "呼吸", "心率", 200f, "次/分钟")
                            }
                            "睡眠" -> {
                                // Only the sleep length item is read; the Y axis runs to 768 in
                                // the unit 分.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "睡眠时长" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                setMpChartData(entries1, entries2, "睡眠时长", "", 768f, "分")
                            }
                            "血氧" -> {
                                // Blood oxygen goes to the first series and pulse rate to the
                                // second, sharing a maximum of 200.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "血氧浓度" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                            "脉率" -> {
                                                entries2.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                setMpChartData(entries1, entries2, "血氧浓度", "脉率", 200f, "次/分钟")
                            }
                            "血糖" -> {
                                // A single blood sugar series, with the Y axis capped at 15
                                // mmol/L.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "血糖" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }
                                setMpChartData(entries1, entries2, "血糖", "", 15f, "mmol/L")
                            }
                            "脉搏" -> {
                                // A single pulse series with a maximum of 200.
                                it.healthItemData()?.data?.forEachIndexed { index, dayData ->
                                    dayData.items.forEach {
                                        when (it.name) {
                                            "脉搏" -> {
                                                entries1.add(
                                                    Entry(
                                                        index.toFloat(),
                                                        it.value.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                setMpChartData(entries1, entries2, "脉搏", "", 200f, "次/分钟")
                            }
                            else -> {}
                        }
                    } else {
                        // An empty or null result is only logged; the chart is left untouched.
                        Log.e("空了", "空了")
                    }
                }
                is Fail -> {
                    // A failed request is only logged; no message reaches the user and the chart
                    // is not cleared.
                    Log.e("失败", "ListFragment_healthItemData_Fail")
                }
                is Error -> {
                    Log.e("失败", "ListFragment_healthItemData_Error")
                }
                else -> {
                    // Catches the remaining states, such as the state before the request has
                    // started.
                    Log.e("失败", "ListFragment_healthItemData_else")
                }
            }
        }


    }
}
