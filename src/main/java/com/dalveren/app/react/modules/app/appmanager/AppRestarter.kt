/*
 * Implements restartApp by posting a task to the UI thread, which calls the application class's
 * static restartApp with false and three nulls.
 */
package com.dalveren.app.react.modules.app.appmanager

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.application.impl.ApplicationImpl
import com.dalveren.app.application.ShopeeApplication

class AppRestarter : ApplicationImpl(AppUtils.buildAppInfo()) {
    override fun restartApp() {
        UiThreadUtil.runOnUiThread(AppRestartTask)
    }

    /**
     * A singleton object, so every restart posts the same Runnable instance.
     */
    object AppRestartTask : Runnable {
        override fun run() {
            ShopeeApplication.restartApp(false, null, null, null)
        }
    }
}
