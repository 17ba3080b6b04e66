/*
 * Holds an MvRx view model that fetches, inserts and updates a user's profile through ApiService,
 * and keeps each request's progress and result as an Async field of UserInfoState. The companion
 * factory builds the Retrofit service from HttpUtils and passes it, with the initial state, to the
 * constructor. Each public method reads the current state first and returns early while its own
 * request is still Loading, so only one call per operation is in flight at a time.
 */
package com.lorreto.healthy.ui.my

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class MyInfoViewModel(userInfoState: UserInfoState, private val apiService: ApiService) :
    BaseViewModel<UserInfoState>(userInfoState) {

    companion object : MvRxViewModelFactory<MyInfoViewModel, UserInfoState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: UserInfoState
        ): MyInfoViewModel {
            // The lazy delegate is first read on the return line, so the Retrofit service is
            // created there, once per factory call.
            val service: ApiService by lazy {
                HttpUtils.retrofit.create(
                    ApiService::class.java
                )
            }
            return MyInfoViewModel(state, service)
        }
    }

    init {
        // Starts logging each new state as it is set.
        logStateChanges()
    }

    fun fetchUserInfo(userId: String) {
        withState {
            if (it.userInfoData is Loading) {
                return@withState
            }
            // execute sets userInfoData to Loading, then to Success or Fail, and copies each new
            // value into the state.
            execute(apiService.fetchUserInfo(userId)) { copy(userInfoData = it) }
        }
    }

    fun insertUserInfo(
        userId: String,
        name: String,
        mobilePhone: Long,
        sex: String,
        bornDate: Long,
        idCard: String,
        cover: String,
        height: String,
        weight: String,
        allergy: String,
        medicalHistory: String,
        fetationStatus: String,
        liver: String,
        kidney: String
    ) {
        withState {
            if (it.insertUserInfoData is Loading) {
                return@withState
            }
            execute(apiService.insertUserInfo(userId, name, mobilePhone, sex, bornDate, idCard, cover, height, weight
                , allergy, medicalHistory, fetationStatus,kidney,liver)) { copy(insertUserInfoData = it) }
        }
    }

    fun updateUserInfo(
        userId: String,
        userName: String,
        mobilePhone: Long,
        sex: String,
        bornDate: Long,
        idCard: String,
        cover: String,
        height: String,
        weight: String,
        allergy: String,
        medicalHistory: String,
        fetationStatus: String,
        liver: String,
        kidney: String
    ) {
        withState {
            if (it.updateUserInfoData is Loading) {
                return@withState
            }
            execute(apiService.updateUserInfo(userId,userName,mobilePhone,sex,
                bornDate,idCard,cover,height,weight,allergy,medicalHistory,fetationStatus,
                kidney,liver)) { copy(updateUserInfoData = it) }
        }
    }

}
