/*
 * Builds the hospital screen's view model through the MvRx factory, giving it an ApiService from
 * the shared Retrofit client, and logs every state change.
 */
package com.lorreto.healthy.ui.home

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class HospitalModel (hospitalState: HospitalState, private val apiService:ApiService) : BaseViewModel<HospitalState>(hospitalState) {

    companion object : MvRxViewModelFactory<HospitalModel, HospitalState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: HospitalState
        ): HospitalModel {
            // The lazy value is read on the next line, so each factory call creates the service at
            // once.
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return HospitalModel(state,service)
        }
    }

    init {
        logStateChanges()
    }
}
