package com.dalveren.app.util.datapoint.module

import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The web upload request's listener: tells the page of the bridge module that received the
 * request, as an app event, that a group of its upload was sent.
 */
class AndroidSystemSettingsRoute(val module: BridgeModule<*, *>) : DeviceInfoCollector {
    override fun onSent(type: DataPointType, taskId: String) {
        val emitter = module.emitter ?: return
        emitter.sendMessage(BridgeMessage.forEvent("didReceiveAppEvent", DeviceInfoEvents.sentEvent(type, taskId)))
    }
}
