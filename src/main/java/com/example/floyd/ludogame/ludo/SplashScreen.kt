/*
 * Activity that only shows the activity_main layout, set through its constructor.
 */
package com.example.floyd.ludogame.ludo

import androidx.appcompat.app.AppCompatActivity
import com.renbetix.ludoworld.R

class SplashScreen : AppCompatActivity(R.layout.activity_main)
