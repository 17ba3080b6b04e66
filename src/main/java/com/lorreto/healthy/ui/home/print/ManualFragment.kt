/*
 * Runs a manual-entry screen for one health measure, chosen by the healthType argument.
 * onViewCreated shows only that measure's panel and sets up its dial, so that each drag end copies
 * the dial's values into string fields and labels. onClick sends time and heart-rate picks and
 * single-choice checkbox taps into more fields, and the submit buttons go to the matching commit
 * function. Each commit function checks its fields, builds a list of InsertHealthData.Item, and
 * passes it to manualViewModel.commitHealthData. A subscription to requestCode then shows a toast,
 * refreshes the home data and navigates to the report screen. All panels share the one recordTime
 * field.
 */
package com.lorreto.healthy.ui.home.print

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToManualReprot
import com.lorreto.healthy.bean.home.insert.InsertHealthData
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.HomeViewModel
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.TimeUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.DialLineView
import com.lorreto.healthy.view.DialView
import com.lorreto.healthy.view.DragEndListener
import java.text.SimpleDateFormat

/**
 * 手动录入页面
 */
class ManualFragment : BaseFragment(), View.OnClickListener {

    /**
     * Fragment-scoped model whose requestCode async result is watched in onViewCreated. It is the
     * only place the commit functions send data to.
     */
    val manualViewModel: ManualViewModel by fragmentViewModel()
    /**
     * Created with activityViewModel, so the instance is the one shared across fragments of the
     * activity. Calling getHomeHealthData after a successful submit therefore refreshes the data
     * the home screen reads.
     */
    val homeViewModel by activityViewModel(HomeViewModel::class) //home数据
    /**
     * Chooses the when branch in onViewCreated and is shown as the title. It is also sent as the
     * category of every InsertHealthData and passed on to the report screen. A value matching no
     * branch, or "运动", leaves every panel untouched.
     */
    private val healthType: String by args()//上个页面传来的数据

    /**
     * 血压相关
     */
    var recordTime: Long = 0
    /**
     * Stays "0" until selectHeartRate sets it. commitBP adds a heart-rate item only when this
     * parses above 0, so the rate is optional.
     */
    var recordHeartRate: String = "0" // 保存的心率
    /**
     * bpSBP and bpDBP hold the first and second icon values of the BP dial, copied only on drag
     * end. Both remain "0" until the first drag, which commitBP rejects.
     */
    var bpSBP = "0"
    var bpDBP = "0"

    /**
     * 心电相关
     */
    var ecgBreathe: String = "0"
    /**
     * ecgBreathe and ecgHeartRate are filled from the ECG dial's first and second icons on drag
     * end. commitECG parses both with toInt.
     */
    var ecgHeartRate: String = "0"

    /**
     * 睡眠相关
     */
    var sleepTime: String = ""
    var wakeTime: String = ""
    /**
     * Whole minutes taken from DialView.sleepMinutes at each sleep-dial drag end. It stays 0 if
     * the dial is never dragged, and commitSLEEP sends it with the unit "分".
     */
    var sleepDuration = 0
    /**
     * Text of the sleep checkbox last tapped. While it is empty, commitSLEEP refuses to submit.
     */
    var sleepState: String = ""

    /**
     * 血糖
     */
    var bgValue = "0"

    /**
     * Text of the blood-glucose checkbox last tapped. While it is empty, commitBG refuses to
     * submit.
     */
    var bgState = ""

    /**
     * 脉搏
     */
    var pulseValue = "0"

    /**
     * 血氧
     */
    var boMmol = "0"
    /**
     * boMmol and boPulseRate come from the BO dial's first and second icons. commitBO rejects the
     * pair only when both parse to 0.
     */
    var boPulseRate = "0"

    //用于选择时间
    lateinit var pvTime: TimePickerView

    /**
     * Rebuilt on every selectHeartRate call. Being lateinit, it must not be read before the first
     * heart-rate pick.
     */
    lateinit var pvOption: OptionsPickerView<String>

    /**
     * Holds "0" through "199", so each index equals its own value. selectHeartRate can therefore
     * use the chosen index directly as the rate.
     */
    val heartRate = Array(200) {
        it.toString()
    }

    /**
     * Inflates the one layout that holds every measure's panel. onViewCreated makes only the panel
     * for healthType visible.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // UniqueOnly with a fixed id makes MvRx deliver each requestCode result once. Coming back
        // to this fragment therefore does not repeat the toast or the navigation. Failures go to
        // ManualSubmitFailureHandler.
        manualViewModel.asyncSubscribe(ManualState::requestCode, UniqueOnly("user_commit_subscrib"), onFail = {
            ManualSubmitFailureHandler(it)
        }) {
            Log.e("用户提交成功",it.toString())
            ToastUtils.showToast("提交成功!")
            // Reloads the home data before leaving, so the home screen reflects the new record.
            homeViewModel.getHomeHealthData() // 刷新home数据
            // Passes healthType inside ToManualReprot, so the report screen knows which measure
            // was just saved.
            navigateTo(R.id.action_manualFragment_to_manualReportFragment, ToManualReprot(healthType))
        }
        requireView().findViewById<TextView>(R.id.tvTitle).text = healthType
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            findNavController().popBackStack()
        }
        // Each branch sets up its dial's range, unit and icons, registers a drag-end listener,
        // shows its panel, and points its rows and button at onClick. Controls on hidden panels
        // never get listeners.
        when (healthType) {
            "血压" -> {
                // The BP dial runs up to 300f mmHg, and both of its icons are used.
                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).setMaxValue(300f)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBP)
                    .setFirstIcon(BitmapFactory.decodeResource(resources, R.mipmap.gao))
                requireView().findViewById<DialLineView>(R.id.dialLineViewBP)
                    .setSecondIcon(BitmapFactory.decodeResource(resources, R.mipmap.di))
                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).setUnit("mmHg")
                // Field and label updates happen only when a drag ends, so the stored values
                // always match the last finished drag.
                requireView().findViewById<DialLineView>(R.id.dialLineViewBP)
                    .setDragEndListener(object : DragEndListener {
                        override fun dragEnd() {
                            bpSBP =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).firstIconValue
                            bpDBP =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).secondIconValue
                            requireView().findViewById<TextView>(R.id.tvSBP).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).firstIconValue
                            requireView().findViewById<TextView>(R.id.tvDBP).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBP).secondIconValue
                        }
                    })

                // Only this panel is made visible; all others keep their layout visibility.
                requireView().findViewById<View>(R.id.manualBP).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvUnitSBP).text = "mmHg"
                requireView().findViewById<TextView>(R.id.tvUnitDBP).text = "mmHg"
                // Only the BP panel has a heart-rate row. Its tap opens selectHeartRate through
                // onClick.
                requireView().findViewById<RelativeLayout>(R.id.rlHeartRateBP)
                    .setOnClickListener(this)
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimeBP)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitBP).setOnClickListener(this)
            }
            "心电" -> {
                // The ECG dial goes up to 200f. The first icon feeds ecgBreathe and the second
                // feeds ecgHeartRate.
                requireView().findViewById<DialLineView>(R.id.dialLineViewECG)
                    .setMaxValue(200f)
                requireView().findViewById<DialLineView>(R.id.dialLineViewECG)
                    .setUnit("次/分钟")
                requireView().findViewById<DialLineView>(R.id.dialLineViewECG)
                    .setFirstIcon(BitmapFactory.decodeResource(resources, R.mipmap.hu))
                requireView().findViewById<DialLineView>(R.id.dialLineViewECG)
                    .setSecondIcon(BitmapFactory.decodeResource(resources, R.mipmap.xin))
                requireView().findViewById<DialLineView>(R.id.dialLineViewECG)
                    .setDragEndListener(object : DragEndListener {
                        override fun dragEnd() {
                            ecgBreathe =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewECG).firstIconValue
                            ecgHeartRate =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewECG).secondIconValue
                            requireView().findViewById<TextView>(R.id.tvBreatheECG).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewECG).firstIconValue
                            requireView().findViewById<TextView>(R.id.tvHeartRateECG).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewECG).secondIconValue
                        }
                    })
                requireView().findViewById<View>(R.id.manualECG).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvUnitECG).text = "次/分钟"
                requireView().findViewById<TextView>(R.id.tvUnitECG2).text = "次/分钟"
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimeECG)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitECG).setOnClickListener(this)
            }
            "血氧" -> {
                // The BO dial goes up to 200f, with its unit set to "次/分钟". The first icon feeds
                // boMmol and the second feeds boPulseRate.
                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).setMaxValue(200f)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).setUnit("次/分钟")
                requireView().findViewById<DialLineView>(R.id.dialLineViewBO)
                    .setFirstIcon(BitmapFactory.decodeResource(resources, R.mipmap.yang))
                requireView().findViewById<DialLineView>(R.id.dialLineViewBO)
                    .setSecondIcon(BitmapFactory.decodeResource(resources, R.mipmap.mai))
                requireView().findViewById<DialLineView>(R.id.dialLineViewBO)
                    .setDragEndListener(object : DragEndListener {
                        override fun dragEnd() {
                            boMmol =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).firstIconValue
                            boPulseRate =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).secondIconValue
                            requireView().findViewById<TextView>(R.id.tvMmolBO).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).firstIconValue
                            requireView().findViewById<TextView>(R.id.tvPulseRateBO).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBO).secondIconValue
                        }
                    })
                requireView().findViewById<View>(R.id.manualBO).visibility = View.VISIBLE
                // The first label shows "%" and the second "次/分钟", the same units commitBO
                // attaches to boMmol and boPulseRate.
                requireView().findViewById<TextView>(R.id.tvUnitBO).text = "%"
                requireView().findViewById<TextView>(R.id.tvUnitBO2).text = "次/分钟"
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimeBO)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitBO).setOnClickListener(this)
            }
            "血糖" -> {
                // The glucose dial goes up to 10f with fractional display, its line hidden and a
                // single icon. This is why commitBG parses bgValue with toFloat rather than toInt.
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).setMaxValue(10f)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).setShowFloat(true)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).hiddenLine(true)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).setOneIcon(true)
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).setUnit("mmol/L")
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG)
                    .setFirstIcon(BitmapFactory.decodeResource(resources, R.mipmap.tang))
                requireView().findViewById<DialLineView>(R.id.dialLineViewBG)
                    .setDragEndListener(object : DragEndListener {
                        // Only bgValue is updated here; no label in this panel is written from the
                        // dial.
                        override fun dragEnd() {
                            bgValue =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewBG).firstIconValue
                        }
                    })
                requireView().findViewById<View>(R.id.manualBG).visibility = View.VISIBLE
                // The eight glucose checkboxes go to onClick, which makes them act as one single
                // choice.
                requireView().findViewById<CheckBox>(R.id.bgCb1).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb2).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb3).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb4).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb5).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb6).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb7).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.bgCb8).setOnClickListener(this)
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimeBG)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitBG).setOnClickListener(this)
            }
            "睡眠" -> {
                // Both time labels start at "00:00" until the dial is dragged or the spinner
                // changes.
                requireView().findViewById<TextView>(R.id.tvSleepDate).text = "00:00"
                requireView().findViewById<TextView>(R.id.tvWakeDate).text = "00:00"
                requireView().findViewById<View>(R.id.manualSleep).visibility = View.VISIBLE
                requireView().findViewById<Spinner>(R.id.spSleep).setSelection(0)
                // Each drag end rewrites both labels and sleepDuration, using the half of the day
                // picked in spSleep.
                requireView().findViewById<DialView>(R.id.dialViewSleep)
                    .setDragEndListener(object : DragEndListener {
                        override fun dragEnd() {
                            // This when does two jobs. It updates both time labels for the chosen
                            // half of the day, and its last expression, sleepMinutes.toInt(), is
                            // the value stored in sleepDuration in both branches.
                            sleepDuration = when (requireView().findViewById<Spinner>(R.id.spSleep).selectedItem) {
                                "上午" -> {
                                    // The "上午" branch fills the labels from getWakeDate and
                                    // getSleepDate. Any other selection, including "下午", falls to
                                    // the else branch, which uses the 24 variants.
                                    requireView().findViewById<TextView>(R.id.tvSleepDate).text =
                                        requireView().findViewById<DialView>(R.id.dialViewSleep).getWakeDate()
                                    requireView().findViewById<TextView>(R.id.tvWakeDate).text =
                                        requireView().findViewById<DialView>(R.id.dialViewSleep).getSleepDate()


                                    // toInt drops any fraction of sleepMinutes, so a value of
                                    // 450.9 is stored as 450.
                                    requireView().findViewById<DialView>(R.id.dialViewSleep).sleepMinutes.toInt()

                                }

                                else -> {
                                    requireView().findViewById<TextView>(R.id.tvSleepDate).text =
                                        requireView().findViewById<DialView>(R.id.dialViewSleep).getWake24Date()
                                    requireView().findViewById<TextView>(R.id.tvWakeDate).text =
                                        requireView().findViewById<DialView>(R.id.dialViewSleep).getSleep24Date()

                                    requireView().findViewById<DialView>(R.id.dialViewSleep).sleepMinutes.toInt()
                                }
                            }
                        }
                    })
                // The list order fixes the position mapping that onItemSelected reads back:
                // position 0 is "上午" and position 1 is "下午".
                val spItem = listOf("上午", "下午")
                val spinner: Spinner = requireView().findViewById(R.id.spSleep)
                val adapter = ArrayAdapter(
                    context,
                    R.layout.support_simple_spinner_dropdown_item, spItem
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // Changing the half of the day refreshes the two labels from the dial's current
                // position without a drag. sleepDuration keeps its last drag value.
                requireView().findViewById<Spinner>(R.id.spSleep)
                    .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // position indexes spItem, so the chosen string picks the same getter pair
                        // as the dragEnd branches.
                        when (spItem[position]) {
                            "上午" -> {
                                requireView().findViewById<TextView>(R.id.tvSleepDate).text =
                                    requireView().findViewById<DialView>(R.id.dialViewSleep).getWakeDate()
                                requireView().findViewById<TextView>(R.id.tvWakeDate).text =
                                    requireView().findViewById<DialView>(R.id.dialViewSleep).getSleepDate()
                            }
                            "下午" -> {
                                requireView().findViewById<TextView>(R.id.tvSleepDate).text =
                                    requireView().findViewById<DialView>(R.id.dialViewSleep).getWake24Date()
                                requireView().findViewById<TextView>(R.id.tvWakeDate).text =
                                    requireView().findViewById<DialView>(R.id.dialViewSleep).getSleep24Date()
                            }
                        }
                    }

                    // Nothing to do when the selection clears; the labels keep their last text.
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                }
                // The six sleep checkboxes go to onClick, which keeps exactly one of them checked.
                requireView().findViewById<CheckBox>(R.id.sleepCb1).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.sleepCb2).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.sleepCb3).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.sleepCb4).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.sleepCb5).setOnClickListener(this)
                requireView().findViewById<CheckBox>(R.id.sleepCb6).setOnClickListener(this)
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimeSleep)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitSleep).setOnClickListener(this)
            }
            "运动" -> {
            }
            "脉搏" -> {
                // The pulse dial goes up to 200f with one icon. Its value feeds pulseValue and
                // tvPulseRate.
                requireView().findViewById<View>(R.id.manualPulse).visibility = View.VISIBLE
                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse)
                    .setMaxValue(200f)
                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse)
                    .setUnit("次/分钟")
                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse).setOneIcon(true)
                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse)
                    .setFirstIcon(BitmapFactory.decodeResource(resources, R.mipmap.mai))
                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse)
                    .setDragEndListener(object : DragEndListener {
                        override fun dragEnd() {
                            pulseValue =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse).firstIconValue
                            requireView().findViewById<TextView>(R.id.tvPulseRate).text =
                                requireView().findViewById<DialLineView>(R.id.dialLineViewPulse).firstIconValue
                        }
                    })
                requireView().findViewById<TextView>(R.id.tvUnitPulse).text = "次/分钟"
                requireView().findViewById<RelativeLayout>(R.id.rlSelectTimePulse)
                    .setOnClickListener(this)
                requireView().findViewById<Button>(R.id.bnCommitPulse).setOnClickListener(this)
            }
        }


    }

    /**
     * Sends each click to a time picker, the heart-rate picker, a single-choice checkbox group or
     * a commit function, based on the view id.
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            com.lorreto.healthy.R.id.rlSelectTimeBP -> {//选择血压数据的记录时间
                val timeShow = requireView().findViewById<TextView>(R.id.tvTimeBP)
                selectTime(timeShow)
            }
            com.lorreto.healthy.R.id.rlHeartRateBP -> {//选择记录时候的心率
                val heartRateShow = requireView().findViewById<TextView>(R.id.tvHeartRateBP)
                selectHeartRate(heartRateShow)
            }
            com.lorreto.healthy.R.id.bnCommitBP -> {//提交血压的数据
                commitBP()
            }
            com.lorreto.healthy.R.id.rlSelectTimeECG -> {//选择心电数据的记录时间
                val timeShow = requireView().findViewById<TextView>(R.id.tvTimeECG)
                selectTime(timeShow)
            }
            com.lorreto.healthy.R.id.bnCommitECG -> {//提交心电数据
                commitECG()
            }
            // All six are unchecked first and then the tapped one is checked. This keeps the group
            // single-choice, even when a tap would have unchecked the only checked box.
            com.lorreto.healthy.R.id.sleepCb1, com.lorreto.healthy.R.id.sleepCb2, com.lorreto.healthy.R.id.sleepCb3,
            com.lorreto.healthy.R.id.sleepCb4, com.lorreto.healthy.R.id.sleepCb5, com.lorreto.healthy.R.id.sleepCb6 -> {
                requireView().findViewById<CheckBox>(R.id.sleepCb1).isChecked = false
                requireView().findViewById<CheckBox>(R.id.sleepCb2).isChecked = false
                requireView().findViewById<CheckBox>(R.id.sleepCb3).isChecked = false
                requireView().findViewById<CheckBox>(R.id.sleepCb4).isChecked = false
                requireView().findViewById<CheckBox>(R.id.sleepCb5).isChecked = false
                requireView().findViewById<CheckBox>(R.id.sleepCb6).isChecked = false
                // findViewById on a view with its own id returns that view, so item is the tapped
                // checkbox.
                val item = v.findViewById<CheckBox>(v.id)
                item.isChecked = true
                sleepState = item.text as String
            }
            // This picker shows only year, month and day, and formats the date as yyyy-MM-dd.
            // commitSLEEP later appends the HH:mm labels and ":00" to this text. It also sets
            // recordTime, which checkTime requires.
            com.lorreto.healthy.R.id.rlSelectTimeSleep -> { // 选择时间
                pvTime = TimePickerBuilder(context,
                    OnTimeSelectListener { date, _ ->
                        recordTime = date.time
                        val format = SimpleDateFormat("yyyy-MM-dd")
                        requireView().findViewById<TextView>(R.id.tvTimeSleep).text =
                            format.format(date)
                    })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setContentTextSize(14)
                    .setSubmitColor(Color.parseColor("#4FE3A0"))
                    .setCancelColor(Color.parseColor("#A7A7A7"))
                    .build();
                // pvTime is replaced on each tap, so only the newest picker is referenced.
                pvTime.show()
            }

            com.lorreto.healthy.R.id.bnCommitSleep -> { //提交睡眠
                commitSLEEP()
            }
            // Same single-choice rule as the sleep group, with text colour added to mark the
            // selected box.
            com.lorreto.healthy.R.id.bgCb1, com.lorreto.healthy.R.id.bgCb2, com.lorreto.healthy.R.id.bgCb3,
            com.lorreto.healthy.R.id.bgCb4, com.lorreto.healthy.R.id.bgCb5, com.lorreto.healthy.R.id.bgCb6,
            com.lorreto.healthy.R.id.bgCb7, com.lorreto.healthy.R.id.bgCb8 -> {
                requireView().findViewById<CheckBox>(R.id.bgCb1).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb2).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb3).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb4).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb5).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb6).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb7).isChecked = false
                requireView().findViewById<CheckBox>(R.id.bgCb8).isChecked = false
                // Every box gets the default colour first. Then only the tapped box is switched to
                // the highlight colour below.
                requireView().findViewById<CheckBox>(R.id.bgCb1).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb2).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb3).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb4).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb5).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb6).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb7).setTextColor(Color.parseColor("#222222"))
                requireView().findViewById<CheckBox>(R.id.bgCb8).setTextColor(Color.parseColor("#222222"))
                val item = v.findViewById<CheckBox>(v.id)
                item.setTextColor(Color.parseColor("#FFFFFF"))
                item.isChecked = true
                bgState = item.text as String
            }
            com.lorreto.healthy.R.id.rlSelectTimeBG -> {
                val timeShow = requireView().findViewById<TextView>(R.id.tvTimeBG)
                selectTime(timeShow)
            }
            com.lorreto.healthy.R.id.bnCommitBG -> {
                commitBG()
            }
            com.lorreto.healthy.R.id.rlSelectTimePulse -> {
                val timeShow = requireView().findViewById<TextView>(R.id.tvTimePulse)
                selectTime(timeShow)
            }
            com.lorreto.healthy.R.id.bnCommitPulse -> {
                commitPULSE()
            }
            com.lorreto.healthy.R.id.rlSelectTimeBO -> {
                val timeShow = requireView().findViewById<TextView>(R.id.tvTimeBO)
                selectTime(timeShow)
            }
            com.lorreto.healthy.R.id.bnCommitBO -> {
                commitBO()
            }

        }
    }

    /**
     * Adds nothing to the base behaviour, since the screen does not redraw from state here.
     */
    override fun invalidate() {
        super.invalidate()
    }

    /**
     * The epoxy builder is empty, because this screen's content comes from the inflated layout.
     */
    override fun epoxyController() = simpleController(manualViewModel) {

    }

    /**
     * 选择时间弹窗
     */
    fun selectTime(showView: TextView) {
        // Builds a new picker on each call. It shows year through minute with seconds hidden, so
        // recordTime, in epoch milliseconds, carries whatever seconds the picker's date holds.
        pvTime = TimePickerBuilder(context,
            OnTimeSelectListener { date, _ ->
                recordTime = date.time
                // The pattern includes seconds even though the picker does not offer them.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                showView.text = format.format(date)
            })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setContentTextSize(14)
            .setSubmitColor(Color.parseColor("#4FE3A0"))
            .setCancelColor(Color.parseColor("#A7A7A7"))
            .build();
        pvTime.show()
    }


    /**
     * 选择心率
     */
    fun selectHeartRate(showView: TextView) {
        // The three-level options listener uses only the first index. Since heartRate[i] equals i,
        // the index is the rate itself.
        pvOption = OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { options1, _, _, _ ->
                recordHeartRate = options1.toString()
                // The label shows the rate followed by its unit, for example "72 次/分钟" for index
                // 72.
                showView.text = "$options1 次/分钟"
            })
            .setSelectOptions(60)
            .setSubmitColor(Color.parseColor("#4FE3A0"))
            .setCancelColor(Color.parseColor("#A7A7A7"))
            .build()
        // The options are set after build, because the picker needs its data before show.
        pvOption.setPicker(heartRate.toMutableList())
        pvOption.show()
    }

    /**
     * 判断从弹窗中是否获取到有记录时间的标识
     */
    fun checkTime(): Boolean {
        // recordTime is 0 until a time picker confirms, so any value below 1 means no time has
        // been chosen yet. It shows a toast and blocks the submit.
        return if (recordTime < 1) {
            ToastUtils.showToast("请选择记录时间!")
            false
        } else {
            true
        }
    }

    /**
     * 点击提交按钮
     */
    fun commitBP() {
        // This check runs before the zero check. For example, bpSBP "120" with bpDBP "130" is
        // rejected here with a toast.
        if (bpDBP.toInt()>bpSBP.toInt()) //舒张压不能大于收缩压
        {
            ToastUtils.showToast("舒张压不能大于收缩压,请检查您输入的数据是否有误!")
            return
        }
        // Both values being 0 means the dial was never dragged, so the submit is refused.
        if (bpDBP.toInt() == 0 && bpSBP.toInt() == 0) {
            ToastUtils.showToast("请提交正确的数值!")
            return
        }
        // When checkTime fails it has already shown its own toast, so nothing else happens.
        if (checkTime()) { //检查是否获取到了时间
            val dataList = arrayListOf<InsertHealthData.Item>()
            dataList.add(InsertHealthData.Item(0, "收缩压", Contants.PRINT_TYPE_MANUAL, "mmHg", bpSBP))
            dataList.add(InsertHealthData.Item(0, "舒张压", Contants.PRINT_TYPE_MANUAL, "mmHg", bpDBP))
            // The heart-rate item is added only after a pick, so a BP record holds either two
            // items or three.
            if (recordHeartRate.toInt() > 0) dataList.add(
                InsertHealthData.Item(
                    0,
                    "心率",
                    Contants.PRINT_TYPE_MANUAL,
                    "次/分钟",
                    recordHeartRate
                )
            )
            // The result comes back through the requestCode subscription set up in onViewCreated.
            manualViewModel.commitHealthData(
                InsertHealthData(
                    dataList,
                    healthType,
                    recordTime,
                    SpUtils.userId
                )
            )
        }
    }

    /**
     * The ECG submit is refused only when both values are 0, so one zero value is still sent.
     */
    fun commitECG() {
        if (ecgBreathe.toInt() == 0 && ecgHeartRate.toInt() == 0) {
            ToastUtils.showToast("请提交正确的数值!")
            return
        }
        if (checkTime()) {
            val dataList = arrayListOf<InsertHealthData.Item>()
            dataList.add(InsertHealthData.Item(0, "呼吸", Contants.PRINT_TYPE_MANUAL, "次/分钟", ecgBreathe))
            dataList.add(InsertHealthData.Item(0, "心率", Contants.PRINT_TYPE_MANUAL, "次/分钟", ecgHeartRate))
            manualViewModel.commitHealthData(
                InsertHealthData(
                    dataList,
                    healthType,
                    recordTime,
                    SpUtils.userId
                )
            )
        }
    }

    fun commitSLEEP() {
        // The sleep state is checked before the time, so a missing state is reported first.
        if (sleepState == "") {
            ToastUtils.showToast("请选择睡前状态!")
            return
        }
        if (checkTime()) {
            // These labels hold HH:mm text, set either by the dial or by the spinner listener.
            val beforeTime = requireView().findViewById<TextView>(R.id.tvSleepDate)
            val afterTime = requireView().findViewById<TextView>(R.id.tvWakeDate)
            //所选日期拼接入睡时间
            val timeBefore =
                requireView().findViewById<TextView>(R.id.tvTimeSleep).text.toString() + " " + beforeTime.text + ":00"
            //所选日期拼接起床时间
            val timeAfter =
                requireView().findViewById<TextView>(R.id.tvTimeSleep).text.toString() + " " + afterTime.text + ":00"
            //转成时间戳
            val beforeTimeInt = TimeUtils.getTimestamp(timeBefore)
            // getTimestamp returns a nullable value, and the !! operators below throw if it is
            // null.
            val afterTimeInt = TimeUtils.getTimestamp(timeAfter)
            //如果起床时间小于睡觉时间+一天的时间
            var resultAfterTimeInt: Long = afterTimeInt!!

            // Waking earlier on the clock than sleeping means the night crossed midnight. For
            // example, sleeping at 23:30 and waking at 07:00 on the same date puts the wake time
            // one day later.
            if (afterTimeInt < beforeTimeInt!!) {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, exactly one day.
                resultAfterTimeInt = afterTimeInt + 24 * 60 * 60 * 1000
            }

            // Four items are sent: the duration, the pre-sleep state and the two timestamps as
            // strings.
            val dataList = arrayListOf<InsertHealthData.Item>()
            dataList.add(
                InsertHealthData.Item(
                    0,
                    "睡眠时长",
                    Contants.PRINT_TYPE_MANUAL,
                    "分",
                    sleepDuration.toString()
                )
            )
            dataList.add(InsertHealthData.Item(0, "睡前状态", Contants.PRINT_TYPE_MANUAL, "", sleepState))
            dataList.add(
                InsertHealthData.Item(
                    0,
                    "beforeTime",
                    Contants.PRINT_TYPE_MANUAL,
                    "",
                    beforeTimeInt.toString()
                )
            )
            dataList.add(
                InsertHealthData.Item(
                    0,
                    "afterTime",
                    Contants.PRINT_TYPE_MANUAL,
                    "",
                    resultAfterTimeInt.toString()
                )
            )

            // The record time sent is the current clock time, not recordTime. The picked date only
            // gates checkTime and forms the timestamps above.
            manualViewModel.commitHealthData(
                InsertHealthData(
                    dataList,
                    healthType,
                    System.currentTimeMillis(),
                    SpUtils.userId
                )
            )
        }
    }

    /**
     * The checks run in a fixed order: the value, then the collection-time choice, then the record
     * time. Only the first failing check shows its toast.
     */
    fun commitBG() {
        when {
            // toFloat is used because the glucose dial shows fractions, so a value like "5.6" is
            // accepted.
            bgValue.toFloat() == 0F -> {
                ToastUtils.showToast("请提交正确的数值!")
                return
            }
            bgState == "" -> {
                ToastUtils.showToast("请选择采集时间!")
                return
            }
            // checkTime is the when condition here. When it is false, no branch runs and only its
            // toast appears.
            checkTime() -> {
                val dataList = arrayListOf<InsertHealthData.Item>()
                dataList.add(InsertHealthData.Item(0, "血糖", Contants.PRINT_TYPE_MANUAL, "mmol/L", bgValue))
                dataList.add(InsertHealthData.Item(0, "采集时间", Contants.PRINT_TYPE_MANUAL, "", bgState))
                manualViewModel.commitHealthData(
                    InsertHealthData(
                        dataList,
                        healthType,
                        recordTime,
                        SpUtils.userId
                    )
                )
            }
        }
    }

    /**
     * A pulse of 0 means the dial was never dragged, so the submit is refused with a toast.
     */
    fun commitPULSE() {
        when {
            pulseValue.toInt() == 0 -> {
                ToastUtils.showToast("请提交正确的数值!")
                return
            }
            checkTime() -> {
                val dataList = arrayListOf<InsertHealthData.Item>()
                dataList.add(InsertHealthData.Item(0, "脉搏", Contants.PRINT_TYPE_MANUAL, "次/分钟", pulseValue))
                manualViewModel.commitHealthData(
                    InsertHealthData(
                        dataList,
                        healthType,
                        recordTime,
                        SpUtils.userId
                    )
                )
            }
        }
    }

    /**
     * The BO submit is refused only when both values are 0. Its items carry the units "%" and
     * "次/分钟".
     */
    fun commitBO() {
        if (boMmol.toInt() == 0 && boPulseRate.toInt() == 0) {
            ToastUtils.showToast("请提交正确的数值!")
            return
        }
        if (checkTime()) {
            val dataList = arrayListOf<InsertHealthData.Item>()
            dataList.add(InsertHealthData.Item(0, "血氧浓度", Contants.PRINT_TYPE_MANUAL, "%", boMmol))
            dataList.add(InsertHealthData.Item(0, "脉率", Contants.PRINT_TYPE_MANUAL, "次/分钟", boPulseRate))
            manualViewModel.commitHealthData(
                InsertHealthData(
                    dataList,
                    healthType,
                    recordTime,
                    SpUtils.userId
                )
            )
        }

    }
}
