/*
 * Logs a failed submission and shows the user a retry toast.
 */
package com.lorreto.healthy.ui.home.print

import android.util.Log

import com.lorreto.healthy.utils.ToastUtils

fun ManualSubmitFailureHandler(throwable: Throwable) {
  Log.e("用户提交失败", throwable.toString())
  ToastUtils.showToast("提交失败,请稍后重试!")
}
