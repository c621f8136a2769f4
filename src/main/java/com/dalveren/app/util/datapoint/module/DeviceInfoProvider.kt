package com.dalveren.app.util.datapoint.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.DeviceInfoImplementation

/**
 * The host side of the RN device info module: tells JS, through the app event all RN modules
 * share ("didReceiveAppEvent", told apart by "type"), that a group of its upload was sent.
 */
class DeviceInfoProvider(val context: ReactApplicationContext) : DeviceInfoImplementation, DeviceInfoCollector {
    override fun onSent(type: DataPointType, taskId: String) {
        if (!context.hasActiveCatalystInstance()) {
            return
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("didReceiveAppEvent", DeviceInfoEvents.sentEvent(type, taskId).toString())
    }
}
