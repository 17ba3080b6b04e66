/*
 * Shows a card with name, value and unit text over a background drawable chosen by the model. The
 * background container llBg also receives the click callback, so the card's background view is the
 * tap target.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

import com.lorreto.healthy.ui.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HomeTwoItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_home_two, this)
        // Set after inflation. With VERTICAL, GridLayout assigns automatic positions to its
        // children down columns instead of across rows.
        orientation = VERTICAL
    }

    val tvName: TextView = findViewById(R.id.tvName)

    val tvValue: TextView = findViewById(R.id.tvValue)

    val tvUnit: TextView = findViewById(R.id.tvUnit)

    val llBg: LinearLayout = findViewById(R.id.llBg)

    /**
     * The drawable becomes the background of llBg, the same view that takes the click listener, so
     * the image area and the tap area are one view.
     */
    @DrawableRes
    @ModelProp
    fun setLocalImg(drawableRes: Int) {
        llBg.setBackgroundResource(drawableRes)
    }

    @TextProp
    fun setName(name: CharSequence) {
        tvName.text = name
    }


    @TextProp
    fun setValue(value: CharSequence) {
        tvValue.text = value
    }

    @TextProp
    fun setUnit(unit: CharSequence) {
        tvUnit.text = unit
    }

    @CallbackProp
    fun setClickListener(listener: OnClickListener?) {
        llBg.setOnClickListener(listener)
    }
}
