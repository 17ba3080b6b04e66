/*
 * Drives the report screen: the factory wires a Retrofit ApiService into the view model,
 * getHealthDataFroDate runs a request whose Loading, Success or Fail states are copied into
 * healthItemData, and setReportData stores the previous screen's data in reportData. Each change
 * goes through setState, replacing the immutable state.
 */
package com.lorreto.healthy.ui.home.report

import android.util.Log
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.bean.HomeToReportData
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class HealthReportViewModel(reportState: HealthReportState, private val apiService: ApiService) :
    BaseViewModel<HealthReportState>(reportState) {

    companion object : MvRxViewModelFactory<HealthReportViewModel, HealthReportState> {

        override fun create(viewModelContext: ViewModelContext, state: HealthReportState): HealthReportViewModel {

            // The lazy value is read right away, so every create call builds its own ApiService.
            val service: ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return HealthReportViewModel(state, service)

        }
    }

    init {
        logStateChanges()
    }

    /**
     * 获取指定日期的数据
     */
    fun getHealthDataFroDate(days: String, type: String, userId: String) = withState {
        execute(apiService.getHealthDataForDate(days, type, userId)) {
            copy(healthItemData = it)
        }
    }


    /**
     * 设置上一个界面的数据到state里面
     */
    fun setReportData(data: HomeToReportData) {
        Log.e("成功啊","aaaaaaaaaaaaaaaaaaa")
        withState {
            setState {
                copy(reportData = data )
            }
        }
    }
}
