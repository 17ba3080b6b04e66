/*
 * Compound view that inflates the label layout into itself and exposes that layout's label text as
 * a string property.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.lorreto.healthy.R

/**
 * 说明：检测标签view
 */
class LabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :FrameLayout(context, attrs, defStyleAttr){
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_label_view,this)
    }


    /**
     * Each get and set looks up tvLabel again, so the inflated layout must contain that id.
     */
    var label: String
        get() { return findViewById<TextView>(com.lorreto.healthy.ui.R.id.tvLabel).text.toString() }
        set(name) { findViewById<TextView>(com.lorreto.healthy.ui.R.id.tvLabel).text = name }



}
