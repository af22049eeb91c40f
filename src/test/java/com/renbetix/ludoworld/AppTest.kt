/*
 * Robolectric tests that run the activities: MainActivity routing, loading the page with a stored
 * UTM, and the toast on network loss. Helpers read the next started activity, build WebActivity
 * with a utm extra and wait for a URL load.
 */
package com.renbetix.ludoworld

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.webkit.WebView
import com.example.floyd.ludogame.ludo.SplashScreen
import com.renbetix.ludoworld.ui.main.MainActivity
import com.renbetix.ludoworld.ui.web.WebActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = getApplication()

    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    private fun web(utm: String?) =
        buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("utm", utm)).setup()

    /**
     * Polls up to 200 times, 10 ms apart, idling the main looper, so a load after background work
     * is seen; null after about two seconds.
     */
    private fun loaded(activity: WebActivity): String? {
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        for (i in 1..200) if (webView.lastLoadedUrl == null) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        return webView.lastLoadedUrl
    }

    @Test
    fun routesStart() {
        setupActivity(MainActivity::class.java)
        // Without INTERNET granted, nothing starts until a one-second idle, then SplashScreen.
        assertEquals(null, started())
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(SplashScreen::class.java.name, started())
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        setupActivity(MainActivity::class.java)
        assertEquals(WebActivity::class.java.name, started())
        setupActivity(SplashScreen::class.java)
    }

    @Test
    fun loadsPageWithKeptConversion() {
        val activity = web("utm_source=ads").get()
        val url = app.getString(R.string.web_url) + "?user=" + activity.viewModel.user.value + "&utm_source=ads"
        assertEquals(url, loaded(activity))
        // With no utm, the same URL loads because the UTM was stored under the same user id.
        assertEquals(url, loaded(web(null).get()))
        assertEquals(true, web(null).recreate().get().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled)
    }

    @Test
    fun toldWhenConnectionDrops() {
        web(null)
        // Fires onLost on every registered callback, including the one WebActivity registered.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(0)) }
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast())
    }
}
