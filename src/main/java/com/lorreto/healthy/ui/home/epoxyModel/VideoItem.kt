/*
 * Custom grid cell that inflates a video item layout into itself and exposes setters for title,
 * description, cover image and click handling, each applied separately after construction.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils

import me.jessyan.autosize.utils.AutoSizeUtils

class VideoItem @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {
  /**
   * Inflation must run before the view lookups below, because Kotlin runs initializers in
   * declaration order and the non-null fields would otherwise get no view.
   */
  init {
    //填充Item
    inflate(context, R.layout.item_video, this)
  }

  val tvTitle: TextView = findViewById(com.lorreto.healthy.R.id.tvTitle)
  val tvDes: TextView = findViewById(com.lorreto.healthy.R.id.tvDes)
  val ivCover: ImageView = findViewById(R.id.ivCover)
  val llItem: LinearLayout = findViewById(R.id.llItem)

  fun setTitle(title: CharSequence) {
    tvTitle.text = title
  }

  fun setDes(des: CharSequence) {
    // An empty description shows fixed placeholder text instead of staying blank.
    tvDes.text = if (des.isNotEmpty()) des else "暂无简介"
  }

  fun setCover(uri: String) {
    // Loads from SpUtils.imgUrl plus the given path, rounding corners by 8 dp converted to pixels.
    Glide.with(context).load("${SpUtils.imgUrl}${uri}").placeholder(R.drawable.img_load_fail)
      .error(R.drawable.img_load_fail)
      .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 8f))).into(ivCover)
  }

  fun setClickListener(listener: View.OnClickListener?) {
    llItem.setOnClickListener(listener)
  }
}
