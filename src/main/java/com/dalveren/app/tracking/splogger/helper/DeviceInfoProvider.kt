/*
 * Supplies the app session's DeviceInfoFactory as a no-argument function, so it can be passed
 * straight to lazy.
 */
package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.DeviceInfoFactory

object DeviceInfoProvider : () -> DeviceInfoFactory {
    override fun invoke(): DeviceInfoFactory = ShopeeApplication.get().appSession.deviceInfoFactory()
}
