/*
 * Resets the abtManager's client, creating it on first use, then hides the keyboard, shows a wait
 * toast and restarts the app.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.abt.AbtStarter
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager

class AbtResetRunnable(private val owner: ForbiddenZonePresenter): Runnable {
    override fun run() {
        val plugin = owner.abTestManager
        // Any exception from the reset is printed and swallowed, so the keyboard, toast and
        // restart steps still run.
        try {
            if (plugin.isEnabled()) {
                plugin.abtManager?.apply {
                    // The new client is stored on abtManager, so later resets reuse it.
                    if (internalClient == null) {
                        internalClient = AbtStarter(this)
                    }
                    internalClient!!.reset()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val instance = ShopeeApplication.get()
        AppUtils.hideKeyboard(instance)

        ToastManager.instance.showIconToast("Please wait for app to restart", null)
        ShopeeApplication.restartApp(false, null, null, null)
    }
}
