/*
 * Shows an inflated layout as an Epoxy row whose only prop is a click callback on its
 * llHospitalGuide container.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.RelativeLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView

import com.lorreto.healthy.ui.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HomeHospitalGuide @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_home_hospital_guide, this)
    }

    // Views are looked up only after the layout has been inflated above
    val llHospitalGuide: RelativeLayout = findViewById(R.id.llHospitalGuide)

    /**
     * As a callback prop the listener is optional, and Epoxy sets it back to null when the view is
     * unbound, so a recycled view never keeps the previous row's handler.
     */
    @CallbackProp
    fun setHospitalGuideClickListener(listener: OnClickListener?) {
        llHospitalGuide.setOnClickListener(listener)
    }

}
