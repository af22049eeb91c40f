/*
 * Watches the default network for an activity: each time it is lost, a toast is shown and the
 * given action runs.
 */
package com.renbetix.ludoworld.base

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.widget.Toast
import com.renbetix.ludoworld.R

interface ConnectionChecking {
    fun startChecking(activity: Activity, action: () -> Unit) =
        activity.getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(object :
            ConnectivityManager.NetworkCallback() {
            // Network callbacks arrive off the main thread, so the toast and action are posted to
            // the UI thread.
            override fun onLost(network: Network) = activity.runOnUiThread {
                Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                action()
            }
        })
}
