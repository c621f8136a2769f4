package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity
import com.dalveren.app.util.Navigator

/** Hands a dialog choice's code to the navigator, as the app's logging dialog callbacks do. */
fun Activity.reportCode(code: String) {
    Navigator(this).navigateTo(code)
}
