/*
 * Loads user info into MyIndexState. The factory builds the view model with a Retrofit ApiService,
 * and init starts a fetch when a stored user id exists. fetchUserInfo runs the request through
 * execute, which sets userInfoData to Loading and then to Success or Fail.
 */
package com.lorreto.healthy.ui.my

import android.util.Log
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class MyIndexViewModel(
    myIndexState: MyIndexState,
    private val apiService: ApiService
) : BaseViewModel<MyIndexState>(myIndexState){

    companion object : MvRxViewModelFactory<MyIndexViewModel, MyIndexState> {

        override fun create(viewModelContext: ViewModelContext, state: MyIndexState): MyIndexViewModel {
            val service : ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return MyIndexViewModel(state,service)
        }

    }

    init {
        // An empty stored id skips the request, so userInfoData stays Uninitialized.
        if (SpUtils.userId.isNotEmpty()){
            fetchUserInfo(SpUtils.userId)
        }
        logStateChanges()
    }

    fun fetchUserInfo(userId: String){
        withState {
            // Returns early while a request is already loading, so the same fetch is not started
            // twice.
            if (it.userInfoData is Loading)
                return@withState
            execute(apiService.fetchUserInfo(userId)){
                Log.d("myIndex_ViewModel","fetchUserInfo"+it)
                copy(userInfoData = it)
            }

        }
    }
}
