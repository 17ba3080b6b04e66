package com.lorreto.healthy.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.lorreto.healthy.App
import com.lorreto.healthy.Contants
import com.lorreto.healthy.bean.UserInfoResponse

/**
 * The app's settings and login data, kept in one SharedPreferences file.
 */
object SpUtils {
    private val sp: SharedPreferences
        get() = App.getAppContext().getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE)

    private fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    /** Base URL of the image server, saved at start-up; cover paths are appended to it. */
    val imgUrl: String
        get() = getString(Contants.SP_IMG_URL)

    /** The "|"-joined search keywords, oldest first. */
    fun getSearchHistory(): String = getString(Contants.SP_SEARCH_HIS)

    fun saveUserId(userId: String) = put(Contants.SP_USER_ID, userId)

    fun getUserId(): String = getString(Contants.SP_USER_ID)

    val userId: String
        @JvmName("userIdValue") get() = getUserId()

    fun saveUserRegisterPhone(phone: String) = put(Contants.SP_USER_PHONE, phone)

    fun getUserPhone(): String = getString(Contants.SP_USER_PHONE)

    fun saveLoginToken(token: String) = put(Contants.NORMAL_LOGIN_TOKEN, token)

    fun getLoginToken(): String = getString(Contants.NORMAL_LOGIN_TOKEN)

    /** Logged in means a login token is stored; the user id alone does not count. */
    fun isLogin(): Boolean = getLoginToken().isNotEmpty()

    val isLogin: Boolean
        @JvmName("isLoginValue") get() = isLogin()

    fun saveNoUserInfo(noUserInfo: Boolean) {
        sp.edit().putBoolean(Contants.SP_NO_USER_INFO, noUserInfo).apply()
    }

    /** True until the server is known to hold this user's profile, so the first save inserts it. */
    val isNoUserInfo: Boolean
        get() = sp.getBoolean(Contants.SP_NO_USER_INFO, true)

    fun saveLocalUserInfo(info: UserInfoResponse.Data) = put(Contants.SP_USER_INFO, Gson().toJson(info))

    /** Logs out: forgets the token, the user id and the saved profile, and keeps the phone number. */
    fun backLogin() {
        sp.edit()
            .remove(Contants.NORMAL_LOGIN_TOKEN)
            .remove(Contants.SP_USER_ID)
            .remove(Contants.SP_USER_INFO)
            .remove(Contants.SP_NO_USER_INFO)
            .apply()
    }
}
