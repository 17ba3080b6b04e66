/*
 * Custom article row that inflates its own layout and exposes setters for title, description,
 * source, comment text, cover image and click handling. A caller, such as an Epoxy model, binds
 * data by calling these setters after construction.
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

class ArticleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers in declaration order, so this must stay above the findViewById
     * properties below. Moved after them, the lookups would find no children.
     */
    init {
        inflate(context, R.layout.item_article, this)
    }

    val tvTitle: TextView = findViewById(R.id.tvTitle)

    val tvDes: TextView = findViewById(R.id.tvDes)

    val tvSource: TextView = findViewById(R.id.tvSource)

    val tvComments: TextView = findViewById(R.id.tvComments)

    val ivCover: ImageView = findViewById(R.id.ivCover)

    val llItem: LinearLayout = findViewById(R.id.llItem)

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setDes(des: CharSequence) {
        // An empty description shows a fixed placeholder text instead of a blank field.
        tvDes.text = if (des.isNotEmpty()) des else "暂无简介"
    }

    fun setCover(uri: String) {
        // The cover path is appended to SpUtils.imgUrl. Cropping runs before rounding so the 8 dp
        // corners land on the final cropped bitmap, and img_load_fail shows both while loading and
        // on failure.
        Glide.with(context).load(SpUtils.imgUrl + uri)
            .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 8f)))
            .placeholder(R.drawable.img_load_fail).error(R.drawable.img_load_fail).into(ivCover)
    }

    fun setSource(str: CharSequence) {
        tvSource.text = str
    }

    fun setComments(str: CharSequence) {
        tvComments.text = str
    }

    fun setClickListener(listener: View.OnClickListener?) {
        llItem.setOnClickListener(listener)
    }
}
