/*
 * A JzvdStd subclass that inflates its own layout through getLayoutId. After each setUp, it clears
 * the ACTION_BAR_EXIST and TOOL_BAR_EXIST flags. The other overrides only delegate to the parent.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd

import com.lorreto.healthy.R

/**
 * 自定义播放器，使用自定义布局，不显示ActionBar和ToolBar
 */
class VideoPlayer : JzvdStd {
    internal lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    override fun init(context: Context) {
        super.init(context)
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun setUp(jzDataSource: JZDataSource, screen: Int) {
        super.setUp(jzDataSource, screen)
        //不显示ActionBar和ToolBar
        ACTION_BAR_EXIST = false
        TOOL_BAR_EXIST = false
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
    }

    override fun playOnThisJzvd() {
        super.playOnThisJzvd()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_video_player
    }

}
