/*
 * Builds the device-info part of datapoint reports. buildDataContent combines boot time, carrier,
 * timezone and root flag with identifiers from DeviceStore and the caller's ContentInfo timestamp
 * and trigger source. buildTrackerContent sends only that device block. getDeviceInfoHash reads a
 * new DisplayInfo and reduces the same fields, plus phone number, to an MD5 string. Both
 * properties are fetched from the application component at construction, so the application must
 * be initialized before this object is created.
 */
package com.dalveren.app.util.datapoint.deviceinfo.content

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.MiddleFrequency
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.security.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.libdeviceinfo.common.v1.DisplayInfo
import org.json.JSONObject

class DeviceInfoContent {
    val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()
    /**
     * Read once when the object is created; both builders reuse this instance, while
     * getDeviceInfoHash does not.
     */
    val deviceInfo = ShopeeApplication.get().component.deviceInfoFactory().displayInfo

    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        // The fingerprint is Base64-encoded without line wrapping, so the field carries no line
        // breaks.
        return DataContent(
            middleFrequency = MiddleFrequency(
                bootTime = deviceInfo.bootTimestamp,
                carrier = deviceInfo.carrier,
                timezone = deviceInfo.timezone,
                isDeviceRoot = deviceInfo.isRoot
            ),
            clientTimestamp = contentInfo.timeNow,
            deviceId = deviceStore.deviceId,
            advertisementID = deviceStore.advertisingId,
            fingerprint = Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
            appVersion = AppUtils.getAppVersion(),
            clientId = deviceStore.clientId,
            triggerSource = contentInfo.triggerSource
        )
    }

    fun getDeviceInfoHash(): String {
        val context = ShopeeApplication.get().applicationContext
        // A new DisplayInfo is built on every call from the application context, so the hash
        // reflects current values rather than the cached deviceInfo.
        val displayInfo = DisplayInfo(context)

        val jsonObject = JSONObject()
        // If a put fails, the exception is only printed, and the keys added before the failure are
        // still hashed below.
        try {
            jsonObject.put("boot_timestamp", displayInfo.bootTimestamp)
            jsonObject.put("carrier", displayInfo.carrier)
            jsonObject.put("timezone", displayInfo.timezone)
            jsonObject.put("jailbreak", displayInfo.isRoot)
            // The phone number is part of the hash only; neither builder sends it.
            jsonObject.put("phone_number", displayInfo.phoneNumber)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The hash is taken over the JSON text, so renaming a key or changing any value gives a
        // different hash.
        return SecurityHelper.md5(jsonObject.toString())
    }

    fun buildTrackerContent(): TrackerContent {
        return TrackerContent(
            middleFrequency = MiddleFrequency(
                bootTime = deviceInfo.bootTimestamp,
                carrier = deviceInfo.carrier,
                timezone = deviceInfo.timezone,
                isDeviceRoot = deviceInfo.isRoot
            )
        )
    }
}
