/*
 * Recommendation row that inflates its own layout and shows either a "more" entry or a video
 * entry, chosen through setIsMore, with title, cover and click listener set separately.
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

class VideoRecItem @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Runs before the findViewById fields below, which need the inflated children.
   */
  init {
    //填充Item
    inflate(context, R.layout.item_video_rec, this)
  }

  val llMore: LinearLayout = findViewById(R.id.llMore)
  val llVideo: LinearLayout = findViewById(R.id.llVideo)
  val tvTitle: TextView = findViewById(com.lorreto.healthy.R.id.tvTitle)
  val ivCover: ImageView = findViewById(R.id.ivCover)
  val llItem: LinearLayout = findViewById(R.id.llItem)

  fun setTitle(title: CharSequence) {
    tvTitle.text = title
  }

  fun setCover(uri: String) {
    // The same failure drawable serves as both the loading placeholder and the error image.
    Glide.with(context).load("${SpUtils.imgUrl}${uri}")
      .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 8f))).placeholder(R.drawable.img_load_fail)
      .error(R.drawable.img_load_fail).into(ivCover)
  }

  /**
   * Exactly one of the two entries stays visible, and GONE lets the hidden one take no space.
   */
  fun setIsMore(isMore: Boolean) {
    if (isMore) {
      llMore.visibility = View.VISIBLE
      llVideo.visibility = View.GONE
    } else {
      llMore.visibility = View.GONE
      llVideo.visibility = View.VISIBLE
    }
  }

  fun setClickListener(listener: View.OnClickListener?) {
    // The listener goes on the inner llItem, and passing null removes it.
    llItem.setOnClickListener(listener)
  }
}
