/*
 * Asks abTestManager to fetch its config, then hides the keyboard, shows a wait toast and restarts
 * the app, in that order.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager

class AppRestartRunnable(private val owner: ForbiddenZonePresenter): Runnable {
    override fun run() {
        owner.abTestManager.fetchConfig()
        val instance = ShopeeApplication.get()
        AppUtils.hideKeyboard(instance)

        ToastManager.instance.showIconToast("Please wait for app to restart", null)
        ShopeeApplication.restartApp(false, null, null, null)
    }
}
