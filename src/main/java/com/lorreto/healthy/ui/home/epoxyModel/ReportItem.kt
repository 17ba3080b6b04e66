/*
 * Shows one report entry with value, unit and date text, inflating its layout into a LinearLayout
 * rather than the GridLayout used by the other home rows. The click callback is attached to the
 * rlLayout container.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

import com.lorreto.healthy.ui.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ReportItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){

    /**
     * Inflation must come before the field initializers below. Kotlin runs them in declaration
     * order, and each one looks up a child of this inflated layout.
     */
    init {
        View.inflate(context, R.layout.item_health_report, this)
    }

    val tvUnit: TextView = findViewById(R.id.tvUnit)

    val tvValue: TextView = findViewById(R.id.tvValue)

    val tvDate: TextView = findViewById(R.id.tvDate)

    val rlLayout: RelativeLayout = findViewById(R.id.rlLayout)

    @TextProp
    fun setUnit(unit: CharSequence) {
        tvUnit.text = unit
    }

    @TextProp
    fun setValue(value: CharSequence) {
        tvValue.text = value
    }

    @TextProp
    fun setDate(date: CharSequence) {
        tvDate.text = date
    }

    /**
     * The tap target is rlLayout, not the whole row, so taps outside that container do not reach
     * the listener.
     */
    @CallbackProp
    fun setClickListener(listener: OnClickListener?) {
        rlLayout.setOnClickListener(listener)
    }

}
