package com.dalveren.app.util.theme

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status-bar helpers for single screens. A light status bar has dark icons (theme type 0 in
 * [ThemeManager]); a dark one has light icons, for content that is dark or an image under the bar.
 */
object StatusBarColorUtil {

    /** Colour the window of [activity] now gives its status bar. */
    @JvmStatic
    fun getStatusBarColor(activity: Activity): Int = activity.window?.statusBarColor ?: 0

    /** Height of the system status bar in pixels, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ThemeManager.getInstance().getStatusBarHeight(context)

    /** Dark icons on a light status bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity) = setDarkIcons(activity, true)

    /** Light icons on a dark status bar. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity) = setDarkIcons(activity, false)

    @JvmStatic
    fun setStatusBarLight(activity: Activity) = setLightStatusBar(activity)

    @JvmStatic
    fun setStatusBarDark(activity: Activity) = setDarkStatusBar(activity)

    /** The default style of the web and React pages (style 0): a light status bar. */
    @JvmStatic
    fun applyDefaultStatusBarStyle(activity: Activity) = setLightStatusBar(activity)

    /** The other style of the web and React pages: a dark status bar. */
    @JvmStatic
    fun applyAlternateStatusBarStyle(activity: Activity) = setDarkStatusBar(activity)

    /** Lays the content of [activity] under the status bar, coloured as [ThemeManager] keeps it. */
    @JvmStatic
    fun applyStatusBarStyle(activity: Activity) = ThemeManager.getInstance().apply(activity)

    /** Lays the content of [activity] under a see-through status bar. */
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun setDarkIcons(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window?.decorView ?: return
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
