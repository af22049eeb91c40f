/*
 * Holds the web page state: a user id kept in preferences, the UTM string kept per user, and
 * helpers that set up a WebView and build the page URL. Callers set the UTM, call
 * checkForConversion, read conversionData, then pass it to loadUrl.
 */
package com.renbetix.ludoworld.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renbetix.ludoworld.App
import com.renbetix.ludoworld.R
import java.util.UUID
import javax.inject.Inject

class WebViewModel @Inject constructor(private val app: App) : ViewModel() {
    private val prefs = app.getSharedPreferences("web", 0)
    private var utm = ""
    /**
     * The id is generated once and stored, so later instances reuse it.
     */
    val user = MutableLiveData(prefs.getString("user", null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString("user", it).apply()
    })
    val conversionData = MutableLiveData<String>()

    fun setUtm(utm: String) {
        this.utm = utm
    }

    fun initWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
    }

    fun checkForConversion(webView: WebView, user: String) {
        // Only the first non-empty UTM for a user is stored; with nothing stored and an empty utm,
        // the posted value is empty.
        if (utm.isNotEmpty() && !prefs.contains(user)) prefs.edit().putString(user, utm).apply()
        conversionData.postValue(prefs.getString(user, utm))
    }

    /**
     * conversionData is appended right after the user id, so any separator must already be in it.
     */
    fun loadUrl(webView: WebView, user: String, conversionData: String) =
        webView.loadUrl("${app.getString(R.string.web_url)}?user=$user$conversionData")
}
