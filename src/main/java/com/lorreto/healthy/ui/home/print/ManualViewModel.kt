/*
 * Submits manually entered health data and tracks the server reply in ManualState.requestCode.
 * commitHealthData turns the data into a request body and runs it through execute, ignoring calls
 * while a submission is Loading. resetState puts requestCode back to Uninitialized, which also
 * clears that guard.
 */
package com.lorreto.healthy.ui.home.print

import android.util.Log
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.bean.home.insert.InsertHealthData
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.toJson
import com.lorreto.healthy.utils.toRequestBody

/**
 * 手动录入健康数据的 ViewModel
 */
class ManualViewModel(
    manualState: ManualState,
    private val apiService: ApiService
) : BaseViewModel<ManualState>(manualState) {

    init {
        logStateChanges()

    }

    fun commitHealthData(data: InsertHealthData) = withState {
        //提交中就不要再次请求了
        if (it.requestCode is Loading) return@withState
        Log.e("用户提交数据", toJson(data))
        execute(apiService.postHealthItemData(data.toRequestBody())) { code ->
            Log.e("返回结果", code.toString())
            // Each Async step, Loading and then Success or Fail, replaces requestCode, so the
            // Loading check above blocks resubmission until the reply arrives.
            copy(requestCode = code)
        }

    }

    fun resetState() {
        setState {
            copy(requestCode = Uninitialized)
        }
    }

    companion object : MvRxViewModelFactory<ManualViewModel, ManualState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: ManualState
        ): ManualViewModel {
            // As in ManualReportViewModel, the ApiService is created anew on each create call.
            val apiService by lazy {
                HttpUtils.retrofit.create(
                    ApiService::class.java
                )
            }
            return ManualViewModel(state, apiService)
        }
    }
}
