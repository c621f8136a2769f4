/*
 * Fetches the push token from AppUtils.getHmsPushToken, then logs it and copies it to the
 * clipboard through the owning view.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.manager.ToastManager

internal class PushTokenLogRunnable(private val owner: ForbiddenZoneView) : Runnable {
    override fun run() {
        val token = AppUtils.getHmsPushToken()
        // A null or blank token only shows a toast.
        if (token.isNullOrBlank()) {
            ToastManager.instance.showIconToast("Can't request HMS Push Token!", null)
            return
        }
        Logger2.log("HMS Push Token: $token")
        owner.copyToClipboard(token)
    }
}
