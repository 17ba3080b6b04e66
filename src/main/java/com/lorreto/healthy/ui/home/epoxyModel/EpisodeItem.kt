/*
 * Episode cell that shows a number label and forwards taps. Both views are private, so callers
 * change it only through setNum and setClickListener.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorreto.healthy.ui.R

class EpisodeItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation comes first so the private lookups below can find tvNum and llItem.
     */
    init {
        inflate(context, R.layout.item_episode, this)
    }

    private val tvNum: TextView = findViewById(R.id.tvNum)

    private val llItem: LinearLayout = findViewById(R.id.llItem)

    fun setNum(num: CharSequence) {
        tvNum.text = num
    }

    fun setClickListener(listener: View.OnClickListener?) {
        llItem.setOnClickListener(listener)
    }
}
