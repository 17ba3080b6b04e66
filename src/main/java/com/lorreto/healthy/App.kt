/*
 * Sets up process-wide state when the application starts. It stores itself for getAppContext,
 * registers with WeChat through the open SDK, and initialises the ZXing display. It then maps the
 * content and login domain keys to their base URLs in RetrofitUrlManager. A "healthy.server"
 * system property overrides both mappings when present.
 */
package com.lorreto.healthy

import android.app.Application
import androidx.multidex.MultiDex
import com.lorreto.healthy.Contants.CONTENT_BASE_URL
import com.lorreto.healthy.Contants.CONTENT_DOMAIN
import com.lorreto.healthy.Contants.LOGIN_BASE_URL
import com.lorreto.healthy.Contants.LOGIN_DOMAIN
import com.lorreto.healthy.Contants.WEIXIN_APP_ID
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class App : Application() {

    /**
     * Null until regToWx runs from onCreate.
     */
    var wxApi: IWXAPI? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned first so anything called later in onCreate can already use getAppContext.
        mApp = this
        MultiDex.install(this)
        regToWx()
        ZXingLibrary.initDisplayOpinion(this)
        RetrofitUrlManager.getInstance().setDebug(true)
        // The system property "healthy.server", when set, points every domain at the server it names
        val server = System.getProperty("healthy.server")
        RetrofitUrlManager.getInstance().putDomain(
            CONTENT_DOMAIN,
            server ?: CONTENT_BASE_URL
        )
        RetrofitUrlManager.getInstance().putDomain(LOGIN_DOMAIN, server ?: LOGIN_BASE_URL)
        // The global domain is set only when the property exists; otherwise each request resolves
        // through the domain keys mapped above.
        server?.let { RetrofitUrlManager.getInstance().setGlobalDomain(it) }
    }

    fun regToWx() { //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true)
        //将应用的appId注册到微信
        wxApi!!.registerApp(WEIXIN_APP_ID)
    }

    companion object {
        //全局唯一的context,单例
        private var mApp: App? = null

        fun getAppContext(): App {
            // Throws NullPointerException if called before onCreate has assigned mApp.
            return mApp!!
        }
    }
}
