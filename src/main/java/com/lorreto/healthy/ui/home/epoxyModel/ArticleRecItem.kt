/*
 * Compact article view with only a title, description and cover, inflated from its own layout.
 * Callers fill it through the setters and route taps through the llItem container.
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

class ArticleRecItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come before the view lookups declared below, because Kotlin runs initializers
     * in order.
     */
    init {
        inflate(context, R.layout.item_article_rec, this)
    }

    val tvTitle: TextView = findViewById(R.id.tvTitle)

    val tvDes: TextView = findViewById(R.id.tvDes)

    val ivCover: ImageView = findViewById(R.id.ivCover)

    val llItem: LinearLayout = findViewById(R.id.llItem)

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setDes(des: CharSequence) {
        // A blank description falls back to a fixed placeholder string rather than an empty field.
        tvDes.text = if (des.isNotEmpty()) des else "暂无简介"
    }

    fun setCover(uri: String) {
        // Shows the load-failure drawable both while loading and on error. The 8 dp corner radius
        // is converted to pixels for the current screen.
        Glide.with(context).load(SpUtils.imgUrl + uri)
            .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 8f)))
            .placeholder(R.drawable.img_load_fail).error(R.drawable.img_load_fail).into(ivCover)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        llItem.setOnClickListener(listener)
    }
}
