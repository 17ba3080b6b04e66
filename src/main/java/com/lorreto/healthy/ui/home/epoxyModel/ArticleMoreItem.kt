/*
 * Inflates a single tappable row and forwards a click listener to its llArticleMore container;
 * passing null clears the listener.
 */
package com.lorreto.healthy.ui.home.epoxyModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lorreto.healthy.ui.R

class ArticleMoreItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the llArticleMore lookup, which reads the inflated layout.
     */
    init {
        inflate(context, R.layout.item_article_more, this)
    }

    val llArticleMore: RelativeLayout = findViewById(R.id.llArticleMore)

    fun setArticleMoreClickListener(listener: View.OnClickListener?) {
        llArticleMore.setOnClickListener(listener)
    }
}
