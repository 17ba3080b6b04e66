/*
 * Holds constant keys and values shared across the app: domain keys and base URLs for
 * RetrofitUrlManager, preference file and key names, login result codes, health item labels, print
 * types and the WeChat app id.
 */
package com.lorreto.healthy

object Contants {
    /**
     * Passed to RetrofitUrlManager.putDomain in App, where each key is paired with the matching
     * base URL below unless the "healthy.server" property replaces it.
     */
    const val CONTENT_DOMAIN = "CONTENT_DOMAIN"
    const val LOGIN_DOMAIN = "LOGIN_DOMAIN"
    const val LOGIN_BASE_URL = "http://203.0.113.20:11999/"
    const val CONTENT_BASE_URL = "http://203.0.113.10/"
    const val SP_FILE_NAME = "HEALTH_APP_CONFIG"
    const val SP_USER_INFO = "SP_USER_INFO"
    const val SP_NO_USER_INFO = "SP_NO_USER_INFO"
    const val SP_SEARCH_HIS = "SP_SEARCH_HIS"
    const val SP_API_URL = "SP_API_URL"
    const val SP_IMG_URL = "SP_IMG_URL"

    const val API_KEYCODE = "health"


    const val IMG_KEYCODE = "image"
    const val SP_USER_ID = "SP_USER_ID"
    const val SP_USER_AVATAR = "SP_USER_AVATAR"
    const val SP_USER_NAME = "SP_USER_NAME"
    const val SP_USER_ACCOUNT = "SP_USER_ACCOUNT"
    const val SP_USER_PHONE = "SP_USER_PHONE"
    const val SP_USER_PASSWORD = "SP_USER_PASSWORD"
    const val REQUEST_CODE = 1001

    const val LOGIN_BUSI = "玖健康"
    /**
     * Both codes are plain strings, so any response code must be compared to them as text, digit
     * for digit.
     */
    const val LOGIN_RESULT_CODE0 = "00000000"
    const val LOGIN_RESULT_CODE9 = "99999999"
    const val LOGIN_RESULT_MSG_SUCCESS = "SUCCESS"

    const val HEALTH_ITEM_BG = "血糖"
    const val HEALTH_ITEM_BP = "血压"
    const val HEALTH_ITEM_BOX = "智能药盒"
    const val HEALTH_ITEM_SPORT = "运动"
    const val HEALTH_ITEM_SLEEP = "睡眠"
    const val HEALTH_ITEM_ECG = "心电"
    const val HEALTH_ITEM_BO = "血氧"
    const val HEALTH_ITEM_PULSE = "脉搏"

    const val NORMAL_LOGIN_TOKEN = "NORMAL_LOGIN_TOKEN"

    const val CHECK_CODE_REGISTER_PURPOSE = "REGISTER"

    /**
     * App.regToWx uses this one value both to create the IWXAPI and to register the app, so both
     * calls always get the same id.
     */
    const val WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"

    /**
     * The three print types are the distinct ints 1, 2 and 3; code that stores or compares a print
     * type depends on these exact values.
     */
    const val PRINT_TYPE_MANUAL = 1 //手动打印
    const val PRINT_TYPE_DEVICE = 2 //设备打印

    const val PRINT_TYPE_VOICE = 3 //语音打印

    const val MY_INDEX = "MY_INDEX"
    const val SMART = "4444"
}
