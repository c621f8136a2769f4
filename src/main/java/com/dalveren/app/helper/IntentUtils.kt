package com.dalveren.app.helper

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.proxy.ProxyConstants

object IntentUtils {

    fun canResolveIntent(activity: Activity, intent: Intent): Boolean {
        // Any Throwable from reading proxyMode is swallowed; the result stays false.
        try {
            // Only reads the proxy setting; the intent is never resolved, so this always returns false.
            ProxyConstants.proxyMode
        } catch (exception: Throwable) {
        }
        return false
    }
}
