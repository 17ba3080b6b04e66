/*
 * Shows one health type's readings as a scrolling list of rows. The type string comes from the
 * fragment arguments in onCreate. onViewCreated then asks the fragment-scoped view model for data
 * by type and user id. MvRx calls invalidate on each state change, and a successful result is
 * rebuilt into Epoxy rows, keeping only the item names allowed for the type. A date picker writes
 * the chosen day into a text field as year-month-day.
 */
package com.lorreto.healthy.ui.home.report

import android.os.Bundle
import android.util.Log
import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.home.HealthItemData
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.reportItemModel
import com.lorreto.healthy.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ListFragment : BaseFragment() {

    companion object {
        const val KEY_TYPE = "KEY_TYPE"

        /**
         * The type is stored under KEY_TYPE and read back in onCreate; fragment arguments are
         * restored with the fragment, so the type survives recreation.
         */
        fun newInstance(type: String?): ListFragment {
            return ListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type)
                }
            }
        }
    }

    /**
     * fragmentViewModel scopes the view model to this fragment, so each ListFragment instance
     * loads and holds its own data.
     */
    val reportViewModel: HealthReportViewModel by fragmentViewModel()

    //健康数据类型
    lateinit var healthType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            healthType = args.getString(KEY_TYPE)
        } else {
            // With no arguments the type is empty, which matches no branch in invalidate, so the
            // list stays blank.
            healthType = ""
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report_list, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreate has already set healthType, so it is ready here; the result reaches the screen
        // through the healthItemData state handled in invalidate, not through a return value.
        reportViewModel.getHealthDataFroDate("30", healthType, SpUtils.getUserId())
        view.findViewById<EpoxyRecyclerView>(R.id.reportRvList).layoutManager =
            LinearLayoutManager(context)

        view.findViewById<TextView>(R.id.tvName).text = healthType
        view.findViewById<TextView>(R.id.tvSelectDate).isEnabled = false
        view.findViewById<TextView>(R.id.tvSelectDate).setOnClickListener {
            // Used only to open the dialog on the current year, month and day.
            val calendar: Calendar = Calendar.getInstance(Locale.CHINA)

            val datePickerDialog = DatePickerDialog(
                activity,
                DatePickerDialog.OnDateSetListener { view, year, month, day ->

                    val calendar = Calendar.getInstance()
                    // This is Calendar.set(year, month, day); the picker's month is zero-based
                    // like Calendar's, so month index 2 is printed as 03 by the formatter below.
                    calendar[year, month] = day
                    /*重新格式化为时间格式*/
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    // The lambda's own view parameter is the DatePicker, so the fragment's view is
                    // fetched with requireView; the picked date is shown here and is not passed to
                    // the view model.
                    requireView().findViewById<TextView>(R.id.tvSelectDate).text = sdf.format(calendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }
    }

    /**
     * The build block is empty; rows are produced by the withModels call in invalidate instead.
     */
    override fun epoxyController(): MvRxEpoxyController =
        simpleController(reportViewModel) { state ->

        }

    override fun invalidate() {
        super.invalidate()
        // withState reads the current state synchronously, so each invalidate renders the latest
        // healthItemData.
        withState(reportViewModel) { state ->
            when (state.healthItemData) {

                is Fail -> {
                    // Failure, loading and the other non-success branches only log and leave the
                    // list as it was.
                    Log.e("失败", "ListFragment_healthItemData_Fail")
                }
                is Loading -> {
                    Log.e("失败", "ListFragment_healthItemData_Loading")
                }
                is Error -> {
                    Log.e("失败", "ListFragment_healthItemData_Error")
                }
                is Success -> {
                    // Clearing first drops the rows from an earlier result before withModels
                    // installs a new build callback for this one.
                    requireView().findViewById<EpoxyRecyclerView>(R.id.reportRvList).clear()
                    requireView().findViewById<EpoxyRecyclerView>(R.id.reportRvList).withModels {


                        // invoke returns the loaded value; if it or its data list is null, no rows
                        // are added.
                        val data: HealthItemData? = state.healthItemData.invoke()
                        data?.data?.forEachIndexed { day, it ->

                            // Each day contributes only the items whose name is allowed for this
                            // type, and every row shows that day's time. Types not listed here
                            // render nothing. Row ids join the day's and the item's positions, so
                            // no two rows share one.
                            it.items.forEachIndexed { index, item ->
                                when (healthType) {
                                    "心电" -> {
                                        // Two item names pass for this type; items with other
                                        // names on the same day are skipped.
                                        if (item.name == "呼吸" || item.name == "心率") {
                                            reportItemModel {
                                                // The third day's second item gets id item2-1; the
                                                // dash keeps day 1 item 12 apart from day 11 item 2.
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "血压" -> {
                                        // Heart rate is accepted here as well as under the
                                        // previous type, so the same item name can appear in two
                                        // lists.
                                        if (item.name == "收缩压" || item.name == "舒张压" || item.name == "心率") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "血糖" -> {
                                        // Only an item whose name equals the type string itself is
                                        // kept.
                                        if (item.name == "血糖") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "血氧" -> {
                                        // Each day can add up to two rows, one per allowed name,
                                        // and both share the day's time.
                                        if (item.name == "血氧浓度" || item.name == "脉率") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "脉搏" -> {
                                        // Again the item name must equal the type string exactly.
                                        if (item.name == "脉搏") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "睡眠" -> {
                                        // A day contributes at most one row per matching item.
                                        if (item.name == "睡眠时长") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                    "运动"->{
                                        // Only the step count item is shown for this type.
                                        if (item.name == "步数") {
                                            reportItemModel {
                                                id("item$day-$index")
                                                value(item.value)
                                                unit(item.units)
                                                date(it.time)
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }


                }
                else -> {
                    // Covers the remaining states, such as before the request has started, and
                    // only logs.
                    Log.e("失败", "ListFragment_healthItemData_else")
                }
            }

        }
    }
}
