/*
 * Provides a bottom-anchored comment dialog with a commit button and a text field, and a Builder
 * that wires a commit callback. Both constructors run initView, which sets the content, looks up
 * the two views and stretches the window. Builder.create() builds the dialog with the
 * CommentDialog style and then attaches the stored listener. That listener receives the dialog
 * itself, so the callback can read etComment and dismiss it.
 */
package com.lorreto.healthy.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.lorreto.healthy.R

class CommentDialog : Dialog {
    var bnCommit: Button? = null
    var etComment: EditText? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_comment)
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        bnCommit = findViewById(R.id.bnCommit)
        etComment = findViewById(R.id.etComment)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val windowManager = window.windowManager
        val display = windowManager.defaultDisplay
        val attributes = window.attributes
        // The width comes from the default display, so the dialog spans the full screen width.
        attributes.width = display.width
        window.attributes = attributes
    }

    class Builder(val context: Context) {
        var commitListener: OnCommitListener? = null

        fun setCommitListener(commitListener: OnCommitListener): Builder {
            this.commitListener = commitListener
            return this
        }

        fun create(): CommentDialog {
            val dialog = CommentDialog(context, R.style.CommentDialog)
            // The listener is attached only here, so setCommitListener must be called before
            // create().
            if (commitListener != null && dialog.bnCommit != null) {
                dialog.bnCommit!!.setOnClickListener(View.OnClickListener { commitListener!!.onClick(dialog) })
            }
            return dialog
        }
    }

    fun interface OnCommitListener {
        fun onClick(dialog: Dialog)
    }
}
