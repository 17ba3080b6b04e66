/*
 * Shows three separately tappable tiles in one Epoxy row. After inflating the layout it caches the
 * three tile containers and offers one click callback per tile, with no text or image props.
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
class HomeThreeItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_home_three, this)
    }

    val llHospitalGuide: RelativeLayout = findViewById(R.id.llHospitalGuide)

    val llHealthInquiry: RelativeLayout = findViewById(R.id.llHealthInquiry)

    val llRegistration: RelativeLayout = findViewById(R.id.llRegistration)

    /**
     * The three callbacks are independent. A model that sets only one leaves the other two tiles
     * bound with a null listener, so taps on them run no handler.
     */
    @CallbackProp
    fun setHospitalGuideClickListener(listener: OnClickListener?) {
        llHospitalGuide.setOnClickListener(listener)
    }

    @CallbackProp
    fun setHealthInquiryClickListener(listener: OnClickListener?) {
        llHealthInquiry.setOnClickListener(listener)
    }

    @CallbackProp
    fun setRegistrationClickListener(listener: OnClickListener?) {
        llRegistration.setOnClickListener(listener)
    }

}
