/*
 * Comment row showing a name, time, comment text and a cover image. Unlike the article items, it
 * has no click setter and loads its image without rounded corners.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils

class CommentItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated first so the view properties below can find their children.
     */
    init {
        inflate(context, R.layout.item_comment, this)
    }

    val tvName: TextView = findViewById(R.id.tvName)

    val tvTime: TextView = findViewById(R.id.tvTime)

    val tvComment: TextView = findViewById(R.id.tvComment)

    val ivCover: ImageView = findViewById(R.id.ivCover)

    val llItem: LinearLayout = findViewById(R.id.llItem)

    fun setName(name: CharSequence) {
        tvName.text = name
    }

    fun setTime(time: CharSequence) {
        tvTime.text = time
    }

    fun setComment(str: CharSequence) {
        tvComment.text = str
    }

    fun setCover(uri: String) {
        // The app logo is both the placeholder and the error image, so a slow or failed load shows
        // the logo instead of an empty view.
        Glide.with(context).load(SpUtils.imgUrl + uri).centerCrop()
            .placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(ivCover)
    }
}
