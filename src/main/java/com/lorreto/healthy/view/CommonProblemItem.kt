/*
 * A list row that inflates its layout into itself and shows one common-problem entry's content as
 * its label. It also has a helper that sets a click listener on the whole row.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lorreto.healthy.R
import com.lorreto.healthy.bean.SearchCommonProblemResponse
import kotlinx.android.synthetic.main.common_problem_item.view.*

class CommonProblemItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.common_problem_item, this)
    }

    fun setProblemItem(problem: SearchCommonProblemResponse.Data) {
       common_problem_name.text = problem.content

    }

    fun onClickListener(listener: OnClickListener?) {
        this.setOnClickListener(listener)
    }
}
