/*
 * Shows a web consultation page in a WebView, switching between loading, error and content panels
 * in the layout. onViewCreated first shows the content state and enables JavaScript and DOM
 * storage. It then installs a client that reapplies the content state whenever a page finishes.
 * Finally it serializes a fixed PatientInfo to JSON, Base64-encodes it into the query string and
 * loads the URL.
 */
package com.lorreto.healthy.ui.home

import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.fragment_hospital.view.*
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class HospitalFragment : BaseFragment() {
    val hospitalModel: HospitalModel by fragmentViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_hospital, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the WebView right away, so the loading and error panels stay hidden before the
        // first page arrives.
        loadSuccess()

        // These settings are applied before loadUrl below, so the first page already runs with
        // JavaScript, script-opened windows and DOM storage.
        requireView().hospitalWebViw.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }

        val webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {

                // Returning the default null response lets the WebView fetch every request itself.
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Every finished page, including later navigations inside the WebView, switches
                // the panels back to the content state.
                loadSuccess()
            }
        }
        requireView().hospitalWebViw.webViewClient = webViewClient

        val patientInfo = PatientInfo(
            age = 21,
            height = 175,
            weight = 75,
            handWaistRatio = 36,
            earlobMedian = 62,
            earlobPalpebra = 107,
            eyeBinocularDistance = 21,
            eyeNasalDistance = 86
        )

        // The JSON is wrapped in literal double quotes before encoding, so the parameter decodes
        // to a quoted JSON string rather than a bare object.
        val url =
            "https://rxthinking.com/betamode/pts/jiuyang/inquiry/?type=h5&uid=YOUR_UID&contact=13000000000&name=张三&patientInfo=${getBase64("\"${GsonBuilder().create().toJson(patientInfo)}\"")}=="+"#/"
        Log.e("导诊url",url)

        requireView().hospitalWebViw.loadUrl(url)

    }

    fun loading() {
        requireView().llState.visibility = View.VISIBLE
        requireView().llLoad.visibility = View.VISIBLE
        requireView().hospitalWebViw.visibility = View.GONE
        requireView().llError.visibility = View.GONE
    }

    fun loadError() {
        requireView().llState.visibility = View.VISIBLE
        requireView().llLoad.visibility = View.GONE
        requireView().llError.visibility = View.VISIBLE
        requireView().hospitalWebViw.visibility = View.GONE
    }

    fun loadSuccess() {
        requireView().llState.visibility = View.GONE
        requireView().llLoad.visibility = View.GONE
        requireView().llError.visibility = View.GONE
        requireView().hospitalWebViw.visibility = View.VISIBLE
    }

    override fun epoxyController() = simpleController {

    }

    /**
     * Encodes the UTF-8 bytes of str as Base64; NO_WRAP keeps the output on one line so it can sit
     * inside a URL. A null input returns the empty string. For example, "ab" is the bytes 0x61
     * 0x62 and encodes to "YWI=".
     */
    fun getBase64(str: String?): String {
        var result = ""
        try {
            if (str != null) {
                result = String(Base64.encode(str.toByteArray(Charset.forName("utf-8")),Base64.NO_WRAP))
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return result
    }

    override fun invalidate() {
        super.invalidate()

        withState(hospitalModel) {

        }
    }
}
