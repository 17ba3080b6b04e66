/*
 * Recommendation tile holding just a title and a rounded cover. Data arrives through the setters,
 * and taps go to whatever listener is attached to llItem.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class ContentRecItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Must come before the findViewById properties; otherwise they search an empty view.
     */
    init {
        inflate(context, R.layout.item_content_rec, this)
    }

    val tvTitle: TextView = findViewById(R.id.tvTitle)

    val ivCover: ImageView = findViewById(R.id.ivCover)

    val llItem: LinearLayout = findViewById(R.id.llItem)

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setCover(uri: String) {
        // The image URL is SpUtils.imgUrl followed by uri, so an empty uri requests the prefix
        // alone. A failed load shows img_load_fail.
        Glide.with(context).load(SpUtils.imgUrl + uri)
            .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 8f)))
            .placeholder(R.drawable.img_load_fail).error(R.drawable.img_load_fail).into(ivCover)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        llItem.setOnClickListener(listener)
    }
}
