/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.lorreto.healthy.utils

import android.widget.Toast
import com.lorreto.healthy.App

object ToastUtils {
    fun showToast(msg: String) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
