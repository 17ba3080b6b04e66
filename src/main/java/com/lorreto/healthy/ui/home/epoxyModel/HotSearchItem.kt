/*
 * Shows one keyword as an Epoxy row. The text prop fills tvHotWord, and the click callback goes to
 * the surrounding llItem container.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

import com.lorreto.healthy.ui.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HotSearchItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_hot_search, this)
    }

    val tvHotWord: TextView = findViewById(R.id.tvHotWord)

    val llItem: LinearLayout = findViewById(R.id.llItem)


    @TextProp
    fun setHotWord(str: CharSequence) {
        tvHotWord.text = str
    }


    /**
     * Epoxy resets this optional listener to null on unbind, so a recycled row does not keep the
     * handler for the keyword it showed before.
     */
    @CallbackProp
    fun setClickListener(listener: OnClickListener?) {
        llItem.setOnClickListener(listener)
    }

}
