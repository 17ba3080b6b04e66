/*
 * Shows a placeholder page for the news tab. It inflates the video list layout, makes that
 * layout's empty-state text visible and loads no data.
 */
package com.lorreto.healthy.ui.my.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R

class NewsListFragment : BaseFragment() {

    private lateinit var tvNull: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_collection_video_list, container, false)
        tvNull = view.findViewById(R.id.tv_null)
        // Visibility is set without checking any data, so this page always shows the empty state.
        tvNull.visibility = View.VISIBLE

        return view
    }

    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    override fun invalidate() {
        super.invalidate()
    }
}
