/*
 * Collects and edits the signed-in user's personal and health profile: name, sex, birthday, ID
 * number, height, weight, allergy, medical history, liver, kidney and pregnancy status. On view
 * creation it wires the radio groups and picker triggers, then fetches the stored profile if
 * logged in; invalidate copies the fetched record into both the widgets and the info string
 * fields. On save, onClick picks insert or update from SpUtils.isNoUserInfo, and the chosen method
 * re-reads the form into the info fields, checks that none is empty and calls the fragment view
 * model. The asyncSubscribe handlers then refresh the shared activity view model, store a local
 * copy through SpUtils and pop back.
 */
package com.lorreto.healthy.ui.my

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.MyHeight
import com.lorreto.healthy.bean.UserInfoResponse
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.TimeUtils
import com.lorreto.healthy.utils.ToastUtils

import me.shihao.library.XRadioGroup

import java.util.ArrayList
import java.util.Date

class MyInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment; its state carries userInfoData for the initial load and
     * insertUserInfoData and updateUserInfoData for the two save paths, each observed below.
     */
    private val myInfoViewModel: MyInfoViewModel by fragmentViewModel()

    /**
     * Shared with the host activity, so a refetch here after a successful save reaches other
     * screens that read the same view model.
     */
    private val myIndexViewModel: MyIndexViewModel by activityViewModel()


    /**
     * 页面跳转的来源type
     */
    private val from: String by args()

    /**
     * Every picker is built again on each tap, so these hold only the most recent instance.
     */
    private lateinit var birthdayTimePicker: TimePickerView
    private var heightPicker: OptionsPickerView<Any>? = null
    private var weightPicker: OptionsPickerView<Any>? = null
    private var medicalHistoryPicker: OptionsPickerView<Any>? = null


    /**
     * Height options run from minH to maxH inclusive, so 0..200 gives 201 entries labelled "0cm"
     * to "200cm". standardH is a list position, not a value; it matches 170cm only because minH is
     * 0.
     */
    private var minH = 0
    private var maxH = 200
    private var standardH = 170

    // 体重
    private var minWei = 0
    /**
     * Same scheme as height: 0..200 gives 201 "kg" entries, and standardWei = 50 selects position
     * 50, which is "50kg" while minWei stays 0.
     */
    private var maxWei = 200
    private var standardWei = 50

    // 既往病史
    private var medicalHistoryArr = arrayOf("有", "无")
    /**
     * Default position in medicalHistoryArr, so 1 preselects "无". The stored medical-history code
     * is this array index as a string, and invalidate uses it to index the array again.
     */
    private var standardMedicalHis = 1

    //用户信息
    private var infoName = ""
    /**
     * Each info field holds the string code or text sent to the server. An empty string means "not
     * filled", and the save methods reject the form while any required field is empty.
     */
    private var infoIdCard = ""
    private var infobirthDay = ""
    private var infoHeight = ""
    private var infoWeight = ""
    private var infoSex = ""
    private var infoAllergy = ""
    private var infoLiver = ""
    private var infoKidney = ""
    private var infoMedicalHis = ""
    private var infoPregnancy = ""
    /**
     * Only set from the fetched record, so it stays empty unless a profile was loaded. The
     * insert-success branch stores "" in the matching slot of the local copy.
     */
    private var infoCover = ""


    companion object {
        /**
         * Puts the source type under MvRx.KEY_ARG, the key the `from` delegate reads back through
         * args().
         */
        fun arg(from: String) = Bundle().apply {
            putString(MvRx.KEY_ARG, from)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_info, container, false)
    }

    /**
     * All listeners are attached before the fetch starts, so the radio groups can update the info
     * fields as soon as invalidate checks their buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 返回监听
        requireView().findViewById<ImageView>(R.id.iv_my_header_back).setOnClickListener(this)

        // When the screen is opened from login, the back arrow is hidden and the title changes to
        // "添加用户信息". The save button is then the only exit this fragment wires up.
        if (from == "LOGIN") {
            requireView().findViewById<ImageView>(R.id.iv_my_header_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_my_header_title).text = "添加用户信息"
        }

        // 保存
        requireView().findViewById<TextView>(R.id.tv_my_header_save).setOnClickListener(this)

        // 性别
        requireView().findViewById<XRadioGroup>(R.id.rdg_sex).setOnCheckedChangeListener { group, i ->
            when (i) {
                // Sex code: "0" for male, "1" for female. The same mapping is used when the form
                // is read on save and when a fetched record is applied.
                R.id.rdBtn_male -> infoSex = "0"
                R.id.rdBtn_female -> infoSex = "1"
            }
        }


        // 出生
        requireView().findViewById<LinearLayout>(R.id.llayout_select_birthday)
            .setOnClickListener(this)
        // The birthday row and its value text both open the same picker. Height, weight and
        // medical history below follow the same pattern with an icon and a value text.
        requireView().findViewById<TextView>(R.id.tv_birthday_value).setOnClickListener(this)


        // 身高
        requireView().findViewById<ImageView>(R.id.iv_select_height).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_height_value).setOnClickListener(this)

        // 体重
        requireView().findViewById<ImageView>(R.id.iv_select_weight).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_weight_value).setOnClickListener(this)


        // 过敏原
        requireView().findViewById<XRadioGroup>(R.id.rdg_allergy)
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    // Allergy code: "0" means yes and "1" means no. The medical-history array is
                    // the other way round, with index 0 for "有".
                    R.id.rdBtn_allergy_yes -> infoAllergy = "0"
                    R.id.rdBtn_allergy_no -> infoAllergy = "1"
                }
            }

        // 既往病史
        requireView().findViewById<ImageView>(R.id.iv_select_medical_history).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_medical_history_value).setOnClickListener(this)

        // 肝功能器质性病变
        requireView().findViewById<XRadioGroup>(R.id.rdg_liver_function)
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    // Liver code: "0" is normal and "1" is abnormal. The kidney group below uses
                    // the same scheme.
                    R.id.rdBtn_liver_function_normal -> infoLiver = "0"
                    R.id.rdBtn_liver_function_abnormal -> infoLiver = "1"
                }
            }

        // 肾功能器质性病变
        requireView().findViewById<XRadioGroup>(R.id.rdg_renal_function)
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    R.id.rdBtn_renal_function_normal -> infoKidney = "0"
                    R.id.rdBtn_renal_function_abnormal -> infoKidney = "1"
                }
            }

        // 怀孕及哺乳期
        requireView().findViewById<XRadioGroup>(R.id.rdg_pregnancy)
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    // Pregnancy codes start at 1, not 0: 1 not pregnant, 2 confirmed, 3 in
                    // pregnancy, 4 nursing.
                    R.id.rdBtn_pregnancy_no -> infoPregnancy = "1"// 未怀孕
                    R.id.rdBtn_pregnancy_yes -> infoPregnancy = "2"// 确定怀孕
                    R.id.rdBtn_pregnancy_in -> infoPregnancy = "3"// 孕期
                    R.id.rdBtn_pregnancy_feed_baby -> infoPregnancy = "4"// 哺乳期
                }
            }

        // 上面的值初始化
        if (SpUtils.isLogin) {
            // 已登录才请求
            myInfoViewModel.fetchUserInfo(SpUtils.getUserId())
        }


        // 添加用户信息
        myInfoViewModel.asyncSubscribe(
            UserInfoState::insertUserInfoData,
            onFail = {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
                Log.e("insert_onFail", it.toString())
                SpUtils.saveNoUserInfo(true) // 无用户信息了
            }
        ) {
            // Called once insertUserInfoData becomes Success. A transport success is still checked
            // against the response body before it counts as added.
            Log.e("insert_onSuccess", it.toString())
            // Needs both code 0 and this exact message text. Any other body, even with code 0,
            // takes the else branch and leaves the no-user-info flag set.
            if (it.code == 0 && it.msg == "添加成功") {
                ToastUtils.showToast("添加成功！")
                // 保存到本地
                myIndexViewModel.fetchUserInfo(SpUtils.getUserId())
                // The local copy is built from the info fields filled in by insertUserInfo, not
                // from the server response. An empty birthday becomes 0, and the phone is parsed
                // from the stored string with toLong.
                SpUtils.saveLocalUserInfo(
                    UserInfoResponse.Data(
                        infoPregnancy,
                        infoLiver,
                        infoIdCard,
                        infoSex,
                        infoWeight,
                        infoAllergy,
                        if(infobirthDay.isNotEmpty()) infobirthDay.toLong() else 0,
                        infoName,
                        SpUtils.getUserId(),
                        "",
                        infoKidney,
                        SpUtils.getUserPhone().toLong(),
                        infoMedicalHis,
                        0,
                        infoHeight
                    )
                )
                // Clearing the flag makes the next save on this screen go through update instead
                // of insert.
                SpUtils.saveNoUserInfo(false) // 已有用户信息

                // Leaving only after the local save keeps the stored copy and the flag consistent
                // with the server before the previous screen resumes.
                findNavController().popBackStack()
            } else {
                // Both a failed body and a failed request keep the flag true, so the next save
                // retries an insert.
                SpUtils.saveNoUserInfo(true) // 无用户信息了
                ToastUtils.showToast("添加失败_success")
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
            }
        }

        // 更新用户信息
        myInfoViewModel.asyncSubscribe(
            UserInfoState::updateUserInfoData,
            onFail = {
                ToastUtils.showToast("更新失败_error")
                Log.e("update_onFail", it.toString())
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
            }
        ) {
            // Mirrors the insert handler. Success requires code 0 and the exact message "更新成功".
            Log.e("update_onSuccess", it.toString())
            if (it.code == 0 && it.msg == "更新成功") {
                ToastUtils.showToast("更新成功！")
                // 保存到本地
                myIndexViewModel.fetchUserInfo(SpUtils.getUserId())
                // Unlike the insert path, the local copy here keeps infoCover as loaded from the
                // server.
                SpUtils.saveLocalUserInfo(
                    UserInfoResponse.Data(
                        infoPregnancy,
                        infoLiver,
                        infoIdCard,
                        infoSex,
                        infoWeight,
                        infoAllergy,
                        if(infobirthDay.isNotEmpty()) infobirthDay.toLong() else 0,
                        infoName,
                        SpUtils.getUserId(),
                        infoCover,
                        infoKidney,
                        SpUtils.getUserPhone().toLong(),
                        infoMedicalHis,
                        0,
                        infoHeight
                    )
                )
                SpUtils.saveNoUserInfo(false) // 已有用户信息
                findNavController().popBackStack()
            } else {
                // The no-user-info flag is left unchanged on a failed update, so later saves still
                // go through update.
                ToastUtils.showToast("更新失败_success")
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
            }
        }
    }

    /**
     * No epoxy models are built; the screen is a plain inflated layout.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    /**
     * MvRx calls this whenever the observed state changes, including changes in the insert and
     * update results. Each time the load has succeeded, the widgets and info fields are rewritten
     * from the fetched record.
     */
    override fun invalidate() {
        super.invalidate()
        withState(myInfoViewModel) { itData ->
            //判断获取数据的状态
            if (itData.userInfoData is Success) {
                //请求成功
                Log.d("myInfo_invalidate", "itData_Success" + itData.userInfoData())

                // Accepted only when the body has code 0 and the message "获取成功". The first element
                // of data is treated as the user's record.
                if (itData.userInfoData() != null && itData.userInfoData()!!.code == 0 && itData.userInfoData()?.msg == "获取成功") {
                    // 获取用户信息成功
                    val data = itData.userInfoData()?.data?.get(0)


                    // A missing record or cover becomes "", which keeps the save calls'
                    // empty-string convention.
                    infoCover = data?.cover ?: ""

                    // 初始化数据
                    requireView().findViewById<EditText>(R.id.edt_name_value)
                        .setText(Editable.Factory.getInstance().newEditable(itData.userInfoData()!!.data[0].userName))
                    infoName = itData.userInfoData()!!.data[0].userName

                    // 性别
                    if (itData.userInfoData()!!.data[0].sex == "0") {
                        // Any sex value other than "0", including empty, selects female and stores
                        // "1". For example, "2" would show female.
                        requireView().findViewById<RadioButton>(R.id.rdBtn_male).isChecked =
                            true// 0=男
                        infoSex = "0"
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_female).isChecked =
                            true// 1=女
                        infoSex = "1"
                    }

                    // 出生年月日
                    requireView().findViewById<ImageView>(R.id.iv_select_birthday).visibility =
                        View.GONE
                    // bornDate is a millisecond timestamp, shown formatted but stored as its
                    // decimal string. It goes back to a Long with toLong on save.
                    requireView().findViewById<TextView>(R.id.tv_birthday_value).text =
                        TimeUtils.timestamp2String(itData.userInfoData()!!.data[0].bornDate)
                    infobirthDay = itData.userInfoData()!!.data[0].bornDate.toString()
                    Log.d("invalidate_init", "bornData_" + infobirthDay)

                    // 身份证号
                    requireView().findViewById<EditText>(R.id.edt_idCard_value)
                        .setText(Editable.Factory.getInstance().newEditable(itData.userInfoData()!!.data[0].idCard))
                    infoIdCard = itData.userInfoData()!!.data[0].idCard

                    // 身高
                    requireView().findViewById<TextView>(R.id.tv_height_value).visibility =
                        View.VISIBLE
                    // Once a value exists, the value text is shown and the placeholder icon
                    // hidden. Tapping the text still reopens the picker, because onViewCreated
                    // wired it.
                    requireView().findViewById<ImageView>(R.id.iv_select_height).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_height_value).text =
                        itData.userInfoData()!!.data[0].height // 身高
                    // Height and weight are stored as the server's text, for example "170cm",
                    // which has the same form as the picker labels.
                    infoHeight = itData.userInfoData()!!.data[0].height// 身高

                    // 体重
                    requireView().findViewById<TextView>(R.id.tv_weight_value).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_select_weight).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_weight_value).text =
                        itData.userInfoData()!!.data[0].weight // 体重
                    infoWeight = itData.userInfoData()!!.data[0].weight // 体重

                    // 过敏原
                    if (itData.userInfoData()!!.data[0].allergy == "0") {
                        // Allergy "0" checks yes; any other value checks no and stores "1".
                        requireView().findViewById<RadioButton>(R.id.rdBtn_allergy_yes).isChecked =
                            true
                        infoAllergy = "0"
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_allergy_no).isChecked =
                            true
                        infoAllergy = "1"
                    }

                    // 既往病史
                    requireView().findViewById<TextView>(R.id.tv_medical_history_value).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_select_medical_history).visibility =
                        View.GONE

                    // The server value is parsed as an index into medicalHistoryArr, so "0" shows
                    // "有" and "1" shows "无".
                    val intMedical: Int = itData.userInfoData()!!.data[0].medicalHistory.toInt()
                    requireView().findViewById<TextView>(R.id.tv_medical_history_value).text =
                        medicalHistoryArr[intMedical] // 既往病史

                    // The raw server string is kept, so a save without reopening the picker sends
                    // back the same index.
                    infoMedicalHis = itData.userInfoData()!!.data[0].medicalHistory // 既往病史

                    // 肝功能器质性病变
                    if (itData.userInfoData()!!.data[0].liver == "0") {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_liver_function_normal).isChecked =
                            true
                        infoLiver = "0"
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_liver_function_abnormal).isChecked =
                            true
                        infoLiver = "1"
                    }

                    // 肾功能器质性病变
                    if (itData.userInfoData()!!.data[0].kidney == "0") {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_renal_function_normal).isChecked =
                            true
                        infoKidney = "0"
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_renal_function_abnormal).isChecked =
                            true
                        infoKidney = "1"
                    }

                    // 怀孕及哺乳期
                    if( itData.userInfoData()!!.data[0].fetationStatus == "1" ){
                        // Codes "1" to "3" map to their buttons; any other value, including empty,
                        // falls through to nursing and stores "4".
                        requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_no).isChecked =
                            true
                        infoPregnancy = "1"
                    } else if(itData.userInfoData()!!.data[0].fetationStatus == "2"){
                        requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_yes).isChecked =
                            true
                        infoPregnancy = "2"
                    } else if(itData.userInfoData()!!.data[0].fetationStatus == "3"){
                        requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_in).isChecked =
                            true
                        infoPregnancy = "3"
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_feed_baby).isChecked =
                            true
                        infoPregnancy = "4"
                    }


                    // The progress view is hidden after a load, but stays while an update is in flight.
                    requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                        if (itData.updateUserInfoData is Loading) View.VISIBLE else View.GONE

                } else {
                    // A response body that did not pass the check hides the progress view and
                    // leaves the form as it was.
                    requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                        View.GONE

                    Log.d("myInfo_invalidate", "查询失败")

                }

            } else {
                //请求未成功
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE

                Log.d("myInfo_invalidate", "itData_Fail" + itData.userInfoData())
            }

        }
    }

    //区分点击事件
    override fun onClick(v: View?) {
        // For any click, logs whether the local flag currently says no profile exists; onClick
        // then dispatches on the clicked view's id.
        Log.d("myInfo__", "没存" + SpUtils.isNoUserInfo)
        // Only views registered in onViewCreated reach here; other ids fall through the when and
        // do nothing.
        when (v!!.id) {
            R.id.iv_my_header_back -> {
                findNavController().popBackStack()
            }
            R.id.llayout_select_birthday -> {
                initBirthdayPicker()
            }
            R.id.tv_birthday_value -> {
                initBirthdayPicker()
            }
            R.id.iv_select_height -> {
                initHeightPicker()
            }
            R.id.tv_height_value -> {
                initHeightPicker()
            }
            R.id.iv_select_weight -> {
                initWeightPicker()
            }
            R.id.tv_weight_value -> {
                initWeightPicker()
            }
            R.id.iv_select_medical_history -> {
                initMedicalHistoryPicker()
            }
            R.id.tv_medical_history_value -> {
                initMedicalHistoryPicker()
            }

            // The local flag, not the fetch result, decides the branch. It is set false after a
            // successful insert or update and set true when an insert fails.
            R.id.tv_my_header_save -> {
                //保存
                // 保存并更改信息
                if( SpUtils.isNoUserInfo ){
                    // 没有信息
                    insertUserInfo()
                } else {
                    // 已有信息（更新）
                    saveUserInfo()
                }
            }
        }
    }

    // 初始化时间选择器
    private fun initBirthdayPicker() {
        // The confirm callback shows the chosen date, writes it to the value text and stores epoch
        // milliseconds as a string. For example, 2000-01-01 00:00 local time is stored as that
        // instant's Date.time.
        birthdayTimePicker = TimePickerBuilder(activity) { date: Date, v: View? ->
            //时间选择后回调
            ToastUtils.showToast(TimeUtils.formatTime(date))
            requireView().findViewById<TextView>(R.id.tv_birthday_value).text =
                TimeUtils.formatTime(date)
            infobirthDay = date.time.toString()
            requireView().findViewById<ImageView>(R.id.iv_select_birthday).visibility = View.GONE

        }.setItemVisibleCount(5)
            .isAlphaGradient(true)//透明度
            .setLineSpacingMultiplier(2.0f) // 字体之间的间距跨距
            .setTitleText("出生日期")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.Black))
            .setContentTextSize(14)
            .setSubCalSize(14)
            .setCancelColor(resources.getColor(R.color.dialogCancelBtnColor))
            .setSubmitColor(resources.getColor(R.color.dialogConfirmBtnColor))
            .setTimeSelectChangeListener { }
            .setType(booleanArrayOf(true, true, true, false, false, false)) // 显示类型// 默认全部显示   年 月 日 时 分 秒
            .isDialog(true)
            .setItemVisibleCount(5)
            .build()


        // The picker is configured as a dialog, and its container is given full-width,
        // bottom-aligned layout params, so the sheet sits at the screen's bottom edge.
        birthdayTimePicker.dialog.apply {
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0

            birthdayTimePicker.dialogContainerLayout.layoutParams = layoutParams

            // Applies the slide animation, bottom gravity and a 0.3 dim to the dialog window. If
            // the dialog has no window, a NullPointerException is thrown before show.
            this.window?.let { window ->
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)

            } ?: throw NullPointerException()

            // Shown only after the layout and window settings above, so the first frame already
            // uses them.
            birthdayTimePicker.show()
        }
    }


    // 初始化身高选择器
    private fun initHeightPicker() {
        //返回的分别是三个级别的选中位置
        val listener =
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, view: View? ->
                //返回的分别是选中菜单三个级别的数据
                // 获取数据
                val value = getPickerList(minH, maxH, "cm",null)
                // The list is built again with the same bounds, so options1 indexes the same
                // entries the picker shows. With minH 0, position 175 reads the "175cm" entry.
                val height = value[options1].pickerViewText
                requireView().findViewById<TextView>(R.id.tv_height_value).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_select_height).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_height_value).text =
                    height
                // The label text itself, unit included, is what gets saved as the height.
                infoHeight = height
            }

        // 选项选择器
        heightPicker = OptionsPickerBuilder(
            activity,
            listener
        )
            .isAlphaGradient(true)//透明度
            .setLineSpacingMultiplier(2.0f) // 字体之间的间距跨距
            .setTitleText("身高")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.Black))
            .setContentTextSize(14)
            .setSubCalSize(14)
            .setCancelColor(resources.getColor(R.color.dialogCancelBtnColor))
            .setSubmitColor(resources.getColor(R.color.dialogConfirmBtnColor))
            .setItemVisibleCount(7)
            .build()


        // Only the first wheel is supplied; the second and third are null, which gives a
        // single-column picker.
        heightPicker!!.setNPicker(
            getPickerList(minH, maxH, "cm", null) as MutableList<Any>, null, null
        ) // 设置数据源


        // 设置默认选中项
        heightPicker!!.setSelectOptions(standardH)
        // Opens the picker at position standardH each time, not at the previously chosen height.
        heightPicker!!.show();
    }


    // 初始化体重选择器
    private fun initWeightPicker() {


        //返回的分别是三个级别的选中位置
        val listener =
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, view: View? ->
                //返回的分别是选中菜单三个级别的数据
                // 获取数据
                val value = getPickerList(minWei, maxWei, "kg",null)
                // Same as the height listener, using the weight bounds and the "kg" unit.
                val weight = value[options1].pickerViewText
                requireView().findViewById<TextView>(R.id.tv_weight_value).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_select_weight).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_weight_value).text =
                    weight
                // The saved weight keeps the unit suffix, for example "60kg".
                infoWeight = weight
            }

        // 选项选择器
        weightPicker = OptionsPickerBuilder(
            activity,
            listener
        )
            .isAlphaGradient(true)//透明度
            .setLineSpacingMultiplier(2.0f) // 字体之间的间距跨距
            .setTitleText("体重")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.Black))
            .setContentTextSize(14)
            .setSubCalSize(14)
            .setCancelColor(resources.getColor(R.color.dialogCancelBtnColor))
            .setSubmitColor(resources.getColor(R.color.dialogConfirmBtnColor))
            .setItemVisibleCount(7)
            .build()


        // Single-column data source, with standardWei as the initial position.
        weightPicker!!.setNPicker(
            getPickerList(minWei, maxWei, "kg", null) as MutableList<Any>, null, null
        ) // 设置数据源


        // 设置默认选中项
        weightPicker!!.setSelectOptions(standardWei)
        weightPicker!!.show();
    }


    //既往病史选择器
    private fun initMedicalHistoryPicker() {
        // 既往病史


        //返回的分别是三个级别的选中位置
        val listener =
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, view: View? ->
                //返回的分别是选中菜单三个级别的数据
                // 获取数据
                val value = getPickerList(null, null, null, medicalHistoryArr)
                // The label is used only for display; the next lines store the position instead of
                // the text.
                val medicalHistory = value[options1].pickerViewText
                requireView().findViewById<TextView>(R.id.tv_medical_history_value).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_select_medical_history).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_medical_history_value).text =
                    medicalHistory
                // Stores the index, so "有" becomes "0" and "无" becomes "1", the same form
                // invalidate expects.
                infoMedicalHis = options1.toString()
                Log.d("myInfo_medicalHis", "options1=${options1}")
            }

        // 选项选择器
        medicalHistoryPicker = OptionsPickerBuilder(
            activity,
            listener
        )
            .isAlphaGradient(true)//透明度
            .setLineSpacingMultiplier(2.0f) // 字体之间的间距跨距
            .setTitleText("既往病史")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.Black))
            .setContentTextSize(14)
            .setSubCalSize(14)
            .setCancelColor(resources.getColor(R.color.dialogCancelBtnColor))
            .setSubmitColor(resources.getColor(R.color.dialogConfirmBtnColor))
            .setItemVisibleCount(7)
            .build()


        // Two entries built from medicalHistoryArr, with standardMedicalHis = 1 preselecting "无".
        medicalHistoryPicker!!.setNPicker(
            getPickerList(null, null, null, medicalHistoryArr) as MutableList<Any>, null, null
        ) // 设置数据源


        // 设置默认选中项
        medicalHistoryPicker!!.setSelectOptions(standardMedicalHis)
        medicalHistoryPicker!!.show();

    }


    // 获取选择器列表数据
    private fun getPickerList(
        minValue: Int?,
        maxValue: Int?,
        unit: String?,
        strings: Array<String>?
    ): ArrayList<MyHeight> {

        // Builds either a numeric range or a list from strings. A range needs minValue, maxValue
        // and unit all non-null; otherwise strings is used, and if both are missing the list is
        // empty.
        var list: ArrayList<MyHeight> = ArrayList<MyHeight>()
        if (minValue != null && maxValue != null && unit != null) {
            // The bounds are inclusive: 0..(max-min) yields max-min+1 entries. Each entry gets its
            // zero-based position as the first argument and min+i plus the unit as the label, so
            // min 0, max 2 and unit "cm" give "0cm", "1cm", "2cm".
            for (i in 0..maxValue - minValue) {
                list.add(MyHeight(i.toString(), (i + minValue).toString() + unit))
            }
        } else if (strings != null) {
            for (index in strings.indices) {
                list.add(MyHeight(index.toString(), strings[index]))
            }
        }
        return list
    }

    private fun cutDown(miles: Long) {
        object : CountDownTimer(miles, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {}
        }.start()
    }


    //添加用户信息
    private fun insertUserInfo() {

        // Used while the local flag says no profile exists. It reads the form into the info fields
        // and submits only if every field is non-empty.
        Log.d("insertUserInfo", "插入用户数据")

        infoName = requireView().findViewById<EditText>(R.id.edt_name_value).text.toString()
        // Sex, allergy, liver and kidney always get "0" or "1" here, whichever button is checked,
        // so their emptiness checks always pass. Name, ID card, birthday, height, weight, medical
        // history and pregnancy can still be empty.
        infoSex = if (requireView().findViewById<RadioButton>(R.id.rdBtn_male).isChecked) {
            "0"// 男
        } else {
            "1"
        }
        infoIdCard = requireView().findViewById<EditText>(R.id.edt_idCard_value).text.toString()

        infoAllergy = if (requireView().findViewById<RadioButton>(R.id.rdBtn_allergy_yes).isChecked) {
            "0" // 有
        } else {
            "1" // 无
        }


        // If no pregnancy button is checked, infoPregnancy keeps its earlier value, so on a fresh
        // form it stays "" and the check below rejects the save.
        if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_no).isChecked) {
            // (未怀孕)
            infoPregnancy = "1"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_yes).isChecked) {

            // (确定怀孕)
            infoPregnancy = "2"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_in).isChecked) {

            // (孕期)
            infoPregnancy = "3"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_feed_baby).isChecked) {

            // (哺乳期)
            infoPregnancy = "4"
        }



        // Anything other than the normal button being checked, including no choice at all, counts
        // as abnormal ("1"). The kidney field below works the same way.
        infoLiver =
            if (requireView().findViewById<RadioButton>(R.id.rdBtn_liver_function_normal).isChecked) {
                "0"
            } else {
                "1"
            }


        infoKidney =
            if (requireView().findViewById<RadioButton>(R.id.rdBtn_renal_function_normal).isChecked) {
                "0"
            } else {
                "1"
            }


        // Every field must be non-empty; the progress view is shown only after this check passes.
        if (infoName.isNotEmpty() && infoSex.isNotEmpty() && infobirthDay.isNotEmpty() && infoIdCard.isNotEmpty()
            && infoHeight.isNotEmpty() && infoWeight.isNotEmpty() && infoAllergy.isNotEmpty()
            && infoMedicalHis.isNotEmpty() && infoPregnancy.isNotEmpty() && infoLiver.isNotEmpty()
            && infoKidney.isNotEmpty())
        {

            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                View.VISIBLE

            // The birthday is sent as a Long parsed from the stored milliseconds string, and the
            // phone is parsed from the stored string. Name and ID card are read from the edit
            // texts again, giving the same text just stored in infoName and infoIdCard.
            myInfoViewModel.insertUserInfo(
                SpUtils.getUserId(),
                requireView().findViewById<EditText>(R.id.edt_name_value).text.toString(),
                SpUtils.getUserPhone().toLong(),
                infoSex,
                infobirthDay.toLong(),
                requireView().findViewById<EditText>(R.id.edt_idCard_value).text.toString(),
                infoCover,
                infoHeight,
                infoWeight,
                infoAllergy,
                infoMedicalHis,
                infoPregnancy,
                infoLiver,
                infoKidney
            )
        } else {
            // An incomplete form only shows a toast; nothing is sent and the progress view stays
            // hidden.
            ToastUtils.showToast("请把信息填写完整")
        }
    }


    // 保存或更新信息
    private fun saveUserInfo() {
        // Same form reading and checks as insertUserInfo, but it sends through updateUserInfo. A
        // profile loaded by invalidate has already filled birthday, height, weight and medical
        // history, so only edited widgets change them.
        infoName = requireView().findViewById<EditText>(R.id.edt_name_value).text.toString()
        infoSex = if (requireView().findViewById<RadioButton>(R.id.rdBtn_male).isChecked) {
            "0"// 男
        } else {
            "1"
        }
        infoIdCard = requireView().findViewById<EditText>(R.id.edt_idCard_value).text.toString()

        infoAllergy = if (requireView().findViewById<RadioButton>(R.id.rdBtn_allergy_yes).isChecked) {
            "0" // 有
        } else {
            "1" // 无
        }


        if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_no).isChecked) {
            // (未怀孕)
            infoPregnancy = "1"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_yes).isChecked) {

            // (确定怀孕)
            infoPregnancy = "2"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_in).isChecked) {

            // (孕期)
            infoPregnancy = "3"
        } else if (requireView().findViewById<RadioButton>(R.id.rdBtn_pregnancy_feed_baby).isChecked) {

            // (哺乳期)
            infoPregnancy = "4"
        }

        infoLiver =
            if (requireView().findViewById<RadioButton>(R.id.rdBtn_liver_function_normal).isChecked) {
                "0"
            } else {
                "1"
            }


        infoKidney =
            if (requireView().findViewById<RadioButton>(R.id.rdBtn_renal_function_normal).isChecked) {
                "0"
            } else {
                "1"
            }


        // The same all-fields-non-empty rule as the insert path. With a loaded record, every field
        // normally passes unless the name or ID card was cleared.
        if (infoName.isNotEmpty() && infoSex.isNotEmpty() && infobirthDay.isNotEmpty() && infoIdCard.isNotEmpty()
            && infoHeight.isNotEmpty() && infoWeight.isNotEmpty() && infoAllergy.isNotEmpty()
            && infoMedicalHis.isNotEmpty() && infoPregnancy.isNotEmpty() && infoLiver.isNotEmpty()
            && infoKidney.isNotEmpty()
        ) {
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                View.VISIBLE

            // Unlike insert, the name and ID card are passed from the info fields just read, and
            // infoCover carries the value loaded from the server.
            myInfoViewModel.updateUserInfo(
                SpUtils.getUserId(),
                infoName,
                SpUtils.getUserPhone().toLong(),
                infoSex,
                infobirthDay.toLong(),
                infoIdCard,
                infoCover,
                infoHeight,
                infoWeight,
                infoAllergy,
                infoMedicalHis,
                infoPregnancy,
                infoLiver,
                infoKidney
            )
        } else {
            ToastUtils.showToast("请把信息填写完整")
        }
    }


}
