/*
 * Fetches the device-info prefs and the permission store from the application component on first
 * access and keeps both private; nothing in this object reads them.
 */
package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.application.ShopeeApplication

object DataPointStores {
    private val dataPointStore = ShopeeApplication.get().component.deviceInfoPrefs()
    private val permissionRequestedOnceStore = ShopeeApplication.get().component.permissionStore()
}
