/*
 * Supplies the app session's DeviceStore as a no-argument function, so it can be passed straight
 * to lazy.
 */
package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore

object DeviceStoreProvider : () -> DeviceStore {
    override fun invoke(): DeviceStore = ShopeeApplication.get().appSession.deviceStore()
}
