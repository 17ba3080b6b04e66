/*
 * Binds one row of text and an icon for Epoxy. The layout is inflated once in the constructor and
 * its four child views are cached in fields. Each prop setter writes straight into one of those
 * views, and the click callback goes to the llItem container.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

import com.lorreto.healthy.ui.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HomeMatchItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This block must stay
     * above the findViewById fields, or their lookups would find nothing.
     */
    init {
        View.inflate(context, R.layout.item_home_match, this)
    }

    val tvName: TextView = findViewById(R.id.tvName)

    val tvValue: TextView = findViewById(R.id.tvValue)

    val ivIcon: ImageView = findViewById(R.id.ivIcon)

    val llItem: LinearLayout = findViewById(R.id.llItem)

    @TextProp
    fun setName(name: CharSequence) {
        tvName.text = name
    }


    @TextProp
    fun setValue(value: CharSequence) {
        tvValue.text = value
    }

    /**
     * Takes a drawable resource id, not a Drawable. Epoxy compares the Int when diffing, so a
     * different id rebinds the row.
     */
    @ModelProp
    fun setIcon(@DrawableRes icon: Int) {
        ivIcon.setImageResource(icon)
    }


    @CallbackProp
    fun setClickListener(listener: OnClickListener?) {
        llItem.setOnClickListener(listener)
    }
}
