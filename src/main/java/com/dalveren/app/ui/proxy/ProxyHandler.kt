package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri

/**
 * A deep link that a feature takes over before ProxyActivity routes it: canHandle tells whether
 * the link is its own, handle opens it from the proxy activity.
 */
interface ProxyHandler {
    fun canHandle(context: Context, uri: Uri): Boolean

    fun handle(activity: Activity, uri: Uri)
}
