package com.renbetix.ludoworld.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.example.floyd.ludogame.ludo.SplashScreen
import com.renbetix.ludoworld.R
import com.renbetix.ludoworld.base.AccessChecking
import com.renbetix.ludoworld.ui.web.WebActivity
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : DaggerAppCompatActivity(), AccessChecking {

    private lateinit var referrerClient: InstallReferrerClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        if (havePermission()) {
            referrerClient = InstallReferrerClient.newBuilder(this).build()

            referrerClient.startConnection(object : InstallReferrerStateListener{
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            referrerClient.endConnection()
                            val intent = Intent(this@MainActivity, WebActivity::class.java)
                            intent.putExtra("utm", referrerUrl)
                            Log.i("APSS", referrerUrl)
                            if (checkForOrganic()) {
                                if (referrerUrl.contains("organic")) {
                                    startActivity(Intent(this@MainActivity, SplashScreen::class.java))
                                    finish()
                                } else {
                                    startActivity(intent)
                                    finish()
                                }
                            } else {
                                startActivity(intent)
                                finish()
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            Log.i("APSS", "not supported")
                            startActivity(Intent(this@MainActivity, WebActivity::class.java))
                            finish()
                        }
                        else -> {
                            Log.i("APSS", "unavailable")
                            startActivity(Intent(this@MainActivity, WebActivity::class.java))
                            finish()
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                }

            })
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                startActivity(Intent(this@MainActivity, SplashScreen::class.java))
                finish()
            }
        }
    }
}
