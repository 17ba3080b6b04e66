/*
 * Holds the network state of the registration screen in RegisterState, one async field per server
 * call. Each public method reads the current state through withState and returns early while its
 * own field is Loading. Otherwise it fires one ApiService request, and execute writes the Loading,
 * Success or Fail result back into that same field. The four calls do not check each other's
 * fields, so different requests may overlap, but a repeat of the same request is dropped until the
 * first one settles.
 */
package com.lorreto.healthy.ui.login

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import okhttp3.RequestBody

class RegisterViewModel(registerState: RegisterState, private val apiService: ApiService) :
    BaseViewModel<RegisterState>(registerState) {
    companion object : MvRxViewModelFactory<RegisterViewModel, RegisterState> {
        /**
         * The lazy service is read at once when it is passed to the constructor, so each created
         * view model gets a fresh ApiService built from HttpUtils.retrofit.
         */
        override fun create(viewModelContext: ViewModelContext, state: RegisterState): RegisterViewModel? {
            val apiService: ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return RegisterViewModel(state, apiService)
        }
    }

    init {
        // Every later copy of RegisterState is logged from creation on.
        logStateChanges()
    }


    fun isPhoneRegistered(username: String) {
        withState {
            // This guard drops duplicate taps: a second call made while the first is in flight
            // returns here, and a new call is allowed once the field holds Success or Fail.
            if (it.isPhoneRegisteredData is Loading) {
                return@withState
            }
            // execute first sets isPhoneRegisteredData to Loading, then runs the reducer again
            // with Success or Fail when the request ends.
            apiService.isRegistered(username).execute {
                copy(isPhoneRegisteredData = it)
            }
        }
    }

    fun getCheckCode(
        accountId: String,
        purpose: String,
        username: String
    ) {
        withState {
            if (it.getCheckCodeData is Loading) {
                return@withState
            }
            apiService.getCheckCode(accountId, purpose, username).execute {
                copy(getCheckCodeData = it)
            }
        }
    }

    fun register(body: RequestBody) {
        withState {
            if (it.registerData is Loading) {
                return@withState
            }
            apiService.register(body).execute {
                copy(registerData = it)
            }
        }
    }

    fun closeTwoFactor(body: RequestBody) {
        withState {
            if (it.closeTwoFactorData is Loading) {
                return@withState
            }
            apiService.closeTwoFactor(body).execute {
                copy(closeTwoFactorData = it)
            }
        }
    }
}
