/*
 * Feedback row that inflates its own layout and shows a message with one fixed phrase coloured.
 * Clicks on the whole row go to the listener passed in. setProblemSaveItem relies on init having
 * inflated tv_save_message first.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorreto.healthy.R
import com.jaychang.st.SimpleText

/**
 * 说明：问题反馈 - 保存问题描述行
 */
class ProblemSaveMessageItem @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.common_problem_save_message,this)//获取布局引入
    }
    fun setProblemSaveItem(message : String){
        // Only the first occurrence of the reminder phrase gets colorPrimary, both normally and
        // while pressed.
        val text: SimpleText =
            SimpleText.from(message)
                .first("记得给我们留言哦！")
                .textColor(R.color.colorPrimary)
                .pressedTextColor(R.color.colorPrimary) //Optional
        findViewById<TextView>(com.lorreto.healthy.ui.R.id.tv_save_message).setText(text);
    }

    /**
     * The listener is set on the row itself, so a null argument clears it.
     */
    fun onClickListener(listener : View.OnClickListener?){
        this.setOnClickListener(listener);
    }

}
