/*
 * Loads common problems into CommonProblemState through the ApiService. The companion factory
 * builds that service from HttpUtils.retrofit when MvRx creates the view model. The first load
 * starts from init, and execute writes each Loading, Success or Fail step into commonProblemData.
 */
package com.lorreto.healthy.ui.my.problem

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class CommonProblemViewModel(
    commonProblemState: CommonProblemState,
    private val apiService: ApiService
) : BaseViewModel<CommonProblemState>(commonProblemState) {

    fun fetchAllProblem(content: String, page: String, rows: String) {
        //做请求时判断状态，避免重复请求
        withState {
            // While a request is in flight the state stays Loading, so a second call returns here
            // without sending another request.
            if (it.commonProblemData is Loading) {
                return@withState
            }
            execute(
                apiService.fetchCommonProblems(content, page, rows)
            ) { copy(commonProblemData = it) }
        }
    }

    companion object : MvRxViewModelFactory<CommonProblemViewModel, CommonProblemState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: CommonProblemState
        ): CommonProblemViewModel? {
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return CommonProblemViewModel(state, service)
        }
    }

    init {
        fetchAllProblem("", "1", "200")
    }
}
