package com.dalveren.web.sdk.bridge.module.deviceinfo

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest

/**
 * The "uploadDeviceInfo" bridge; the app supplies the upload.
 */
@Suppress("UNCHECKED_CAST")
abstract class UploadDeviceInfoModule(context: Context) : BridgeModule<Any, BridgeResponse<*>>(
    context,
    UploadDeviceInfoRequest::class.java as Class<Any>,
    BridgeResponse::class.java as Class<BridgeResponse<*>>
) {
    override fun getModuleName(): String = "uploadDeviceInfo"
}
