/*
 * Holds the screen width in pixels, read from the default display, and it stays 0 until init is
 * called with the application.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object SSZDeviceParams {
     var SCREEN_WIDTH = 0
     fun init(application: Application) {
        val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        SCREEN_WIDTH = displayMetrics.widthPixels
    }
}
