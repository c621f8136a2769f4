package com.dalveren.app.util.theme

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.dalveren.app.ui.base.DrawerPageView
import com.dalveren.ar.R
import com.ixtefen.android.appkit.tools.helper.ScreenSize

/**
 * Keeps the status bar of the home screen in step with the action-bar theme of the tab that is
 * showing. The content is laid out under a see-through status bar, so the bars on top of it are
 * made taller by the status-bar height (see [getVerticalOffset]).
 *
 * Theme type 0 gives a light status bar (dark icons); any other type a dark one (light icons).
 */
class ThemeManager private constructor() {

    /** Colour given to the status bar by [apply]; 0 leaves it transparent. */
    @JvmField
    var statusBarColor: Int = 0

    /** Id of the home tab now showing; the theme set through [setStatusBarTheme] is kept for it. */
    var currentTabId: String? = null

    /** Last theme type applied to each tab, by tab id. */
    val tabThemes: MutableMap<String?, Int> = HashMap()

    private var statusBarHeight = -1

    /** Lets the activity draw under the status bar, coloured with [statusBarColor]. */
    fun apply(activity: Activity) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (statusBarColor != 0) statusBarColor else Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Applies [themeType] to the window of [activity] and records it for the current tab. */
    fun apply(activity: Activity, pageView: View?, themeType: Int) {
        apply(activity)
        setStatusBarTheme(activity, pageView, themeType)
    }

    /**
     * Sets light (type 0) or dark status-bar icons for the page shown in [activity] and records the
     * type for the current tab. The flag goes on the window's decor view, which the page shares.
     * The page's own bar, under the status bar, is made taller by its height and starts below it.
     */
    fun setStatusBarTheme(activity: Activity, pageView: View?, themeType: Int) {
        tabThemes[currentTabId] = themeType
        (pageView as? DrawerPageView)?.actionBar?.let { bar ->
            bar.layoutParams?.height = ScreenSize.actionBarHeight + getVerticalOffset(activity)
            bar.setPadding(0, getVerticalOffset(activity), 0, 0)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val view = activity.window?.decorView ?: return
        val flags = view.systemUiVisibility
        view.systemUiVisibility = if (themeType == 0) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Height of the system status bar in pixels, 0 when the system gives none. */
    fun getStatusBarHeight(context: Context): Int {
        if (statusBarHeight < 0) {
            val res = context.resources
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = if (id > 0) res.getDimensionPixelSize(id) else 0
        }
        return statusBarHeight
    }

    /** How far the content under the status bar must be pushed down: the status-bar height. */
    fun getVerticalOffset(context: Context): Int = getStatusBarHeight(context)

    /** Height of the action bar together with the status bar above it, in pixels. */
    fun getTopBarHeight(context: Context): Int =
        getVerticalOffset(context) + context.resources.getDimensionPixelOffset(R.dimen.action_bar_height)

    companion object {
        private val INSTANCE = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = INSTANCE
    }
}
