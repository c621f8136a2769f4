/*
 * Applies a requested status bar style to an activity and reports the outcome back through the web
 * bridge; StatusBarWebBridge posts this task to the UI thread.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest
import com.dalveren.app.util.theme.StatusBarColorUtil

class StatusBarStyleTask(
    val bridge: StatusBarWebBridge,
    val context: Context,
    val request: StatusBarStyleRequest
) : Runnable {

    override fun run() {
        try {
            // A context that is not an Activity throws ClassCastException, which is caught and
            // sent back as error code 1; style 0 picks the default style and any other value picks
            // the alternate.
            val activity = context as Activity
            if (request.style == 0) {
                StatusBarColorUtil.applyDefaultStatusBarStyle(activity)
            } else {
                StatusBarColorUtil.applyAlternateStatusBarStyle(activity)
            }
            bridge.sendResponse(ApiResponse.emptySuccess())
        } catch (e: Exception) {
            bridge.sendResponse(
                ApiResponse.withError(
                    1,
                    e.message ?: ""
                )
            )
        }
    }
}
