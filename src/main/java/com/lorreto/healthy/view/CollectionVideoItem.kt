/*
 * A list row that inflates its own layout into itself, then fills a cover image and a title from
 * one collection entry. Callers bind data with setCollectVideo and attach a click handler to the
 * whole row.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.lorreto.healthy.R
import com.lorreto.healthy.bean.CollectionResponse
import com.lorreto.healthy.utils.SpUtils
import kotlinx.android.synthetic.main.collection_video_item.view.*

class CollectionVideoItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    //默认展示图片
    private val defaultImg =
        "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575025052639&di=b8c174eb2cc50a3e92e8f9e0e68e90bd&imgtype=0&src=http%3A%2F%2Fpic2.16pic.com%2F00%2F20%2F02%2F16pic_2002642_b.jpg"

    init {
        // Inflating with this view as root makes it the parent of the layout's children, which
        // setCollectVideo then reaches by their ids.
        inflate(context, R.layout.collection_video_item, this)
    }

    fun setCollectVideo(video: CollectionResponse.Data) {
        // The cover address is SpUtils.imgUrl joined directly to conImg with no separator added,
        // so conImg acts as a path under that shared base.
        Glide.with(context).load(SpUtils.imgUrl + video.conImg)
            .into(iv_video_cover)
        tv_video_title.text = video.conName
    }

    fun onClickListener(listener: OnClickListener?) {
        this.setOnClickListener(listener)
    }
}
