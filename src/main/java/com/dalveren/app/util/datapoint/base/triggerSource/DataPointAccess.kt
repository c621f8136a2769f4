/*
 * Holds app-wide stores fetched once from the application component on first access; the filters
 * share them. Also offers a live check that data points may be sent for a logged-in user.
 */
package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.application.ShopeeApplication

object DataPointAccess {
    @JvmField
    val dataPointStore = ShopeeApplication.get().component.deviceInfoPrefs()
    @JvmField
    val userInfo = ShopeeApplication.get().component.userInfo()
    private val settingConfigStore = ShopeeApplication.get().component.settingConfigStore()
    @JvmField
    val permissionRequestedOnceStore = ShopeeApplication.get().component.permissionStore()

    /**
     * True only when user info and the config store exist, the setting is on for this user's id,
     * and the user is logged in. It is re-evaluated on every read, unlike the stores above.
     */
    val isDataPointAvailable: Boolean
        get() = userInfo != null
                && settingConfigStore != null
                && settingConfigStore.isDataPointOn(userInfo.userId)
                && userInfo != null && userInfo.isLoggedIn
}
