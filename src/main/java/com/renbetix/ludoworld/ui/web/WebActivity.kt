package com.renbetix.ludoworld.ui.web

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import com.renbetix.ludoworld.R
import com.renbetix.ludoworld.base.ConnectionChecking
import com.renbetix.ludoworld.di.ViewModelFactory
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebActivity : DaggerAppCompatActivity(), ConnectionChecking {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: WebViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_activity)

        val utm = intent.extras?.getString("utm")
        utm?.let {
            viewModel.setUtm(utm = "&$it")
        }


        startChecking(this) {}

        if (savedInstanceState != null) {
            // Восстанавливаем состояние WebView
            val webView = findViewById<WebView>(R.id.webView)
            val webViewState = savedInstanceState.getBundle("webViewState")!!
            webView.restoreState(webViewState)
            viewModel.initWebView(webView)
        } else {
            viewModel.user.observe(this) {
                val webView = findViewById<WebView>(R.id.webView)
                viewModel.initWebView(webView)
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.checkForConversion(
                        webView = webView,
                        user = it
                    )
                }
            }
            viewModel.conversionData.observe(this) {
                val webView = findViewById<WebView>(R.id.webView)
                viewModel.loadUrl(
                    webView = webView,
                    user = viewModel.user.value!!,
                    conversionData = it
                )
            }
        }
    }

    // Сохраняем состояние WebView при пересоздании Activity
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val webViewState = Bundle()
        val webView = findViewById<WebView>(R.id.webView)
        webView.saveState(webViewState)
        outState.putBundle("webViewState", webViewState)
    }

    // Обрабатываем кнопку "Back" для возврата на предыдущую страницу в WebView,
    // если это возможно
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
