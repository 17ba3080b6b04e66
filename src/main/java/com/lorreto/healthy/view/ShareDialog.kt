/*
 * A share dialog that sits at the bottom of the screen at full screen width, with a cancel row and
 * two share rows. The Builder collects optional click callbacks, and create() builds the dialog
 * with the ShareDialog style. create() wires cancel to dismiss and each share row to its callback.
 * The rows are looked up in initView during construction, so they already exist when create()
 * attaches listeners.
 */
package com.lorreto.healthy.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lorreto.healthy.R

/**
 * 自定义分享
 */
class ShareDialog : Dialog {
    var llCancle: LinearLayout? = null
    var rlWeChart: RelativeLayout? = null
    var rlTimeLine: RelativeLayout? = null

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_share)
        // Tapping outside does not close the dialog, so the cancel row is the on-screen way to
        // dismiss it.
        setCanceledOnTouchOutside(false)

        llCancle = findViewById(R.id.llCancle)//取消
        rlWeChart = findViewById(R.id.rlWeChart)//微信朋友
        rlTimeLine = findViewById(R.id.rlTimeLine)//微信朋友圈

        //窗口居底显示，宽度与屏幕相同
        val dialogWindow = this.window
        // Throws if the dialog has no window.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val windowManager = dialogWindow.windowManager
        val display = windowManager.defaultDisplay
        val attributes = dialogWindow.attributes
        // Uses the display width in pixels, so together with bottom gravity the dialog spans the
        // screen edge to edge.
        attributes.width = display.width
        // The attributes are assigned back so the changed width takes effect.
        dialogWindow.attributes = attributes
    }

    /**
     * 自定义分享Dialog的链式编程构建器
     */
    class Builder(
        val context: Context
    ) {
        var weChartListener: OnWeChartListener? = null
        var timeLineListener: OnTimeLineListener? = null

        /**
         * 点击微信好友的回调
         */
        fun setWeChartClick(weChartListener: OnWeChartListener): Builder {
            this.weChartListener = weChartListener
            return this
        }

        /**
         * 点击微信朋友圈的回调
         */
        fun setTimeLineClick(timeLineListener: OnTimeLineListener): Builder {
            this.timeLineListener = timeLineListener
            return this
        }


        fun create(): ShareDialog {
            val mDialog = ShareDialog(context, R.style.ShareDialog)

            // The ?. skips wiring if the layout has no view with that id.
            mDialog.llCancle?.setOnClickListener { mDialog.dismiss() }

            // With no listener set, the row gets no click handler, so tapping it does nothing and
            // the dialog stays open.
            if (weChartListener != null) {
                // The listener receives the dialog and must dismiss it itself, because nothing
                // here closes it after a share tap.
                mDialog.rlWeChart?.setOnClickListener { weChartListener!!.onClick(mDialog) }
            }

            if (timeLineListener != null) {
                mDialog.rlTimeLine?.setOnClickListener { timeLineListener!!.onClick(mDialog) }
            }
            return mDialog
        }
    }

    /**
     * 分享到微信朋友的回调
     */
    fun interface OnWeChartListener {
        fun onClick(dialog: Dialog)
    }

    /**
     * 分享到微信朋友圈的回调
     */
    fun interface OnTimeLineListener {
        fun onClick(dialog: Dialog)
    }
}
