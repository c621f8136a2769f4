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
     * Read once when this object is built, so buildDataContent and buildTrackerContent report
     * these values, while getDeviceInfoHash reads a fresh DisplayInfo on each call.
     */
    val deviceInfo = ShopeeApplication.get().component.deviceInfoFactory().displayInfo

    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        // The fingerprint is Base64-encoded without line wrapping, so the field carries no line
        // breaks. t2CuvVersion is fixed at 1.
        return DataContent(
            deviceInfo = MiddleFrequency(
                t2Boot = deviceInfo.bootTimestamp,
                t2Carrier = deviceInfo.carrier,
                t2Zone = deviceInfo.timezone,
                t2Jail = deviceInfo.jailbreak
            ),
            timeOfDay = contentInfo.timeNow,
            t2DeviceId = deviceStore.deviceId,
            t2Advid = deviceStore.advertisingId,
            t2Fp = Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
            t2CuvVersion = 1,
            t2NativeVersion = AppUtils.getAppVersion(),
            t2ClientId = deviceStore.clientId,
            triggerSource = contentInfo.triggerSource
        )
    }

    fun getDeviceInfoHash(): String {
        val context = ShopeeApplication.get().applicationContext
        val displayInfo = DisplayInfo(context)

        val jsonObject = JSONObject()
        // A failing put is only printed and not rethrown, so the hash then covers only the keys
        // added before it.
        try {
            jsonObject.put("boot_timestamp", displayInfo.bootTimestamp)
            jsonObject.put("carrier", displayInfo.carrier)
            jsonObject.put("timezone", displayInfo.timezone)
            jsonObject.put("jailbreak", displayInfo.isRoot)
            jsonObject.put("phone_number", displayInfo.phoneNumber)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The hashed text follows the key order above and includes phone_number, which the built
        // content does not carry.
        return SecurityHelper.md5(jsonObject.toString())
    }

    fun buildTrackerContent(): TrackerContent {
        return TrackerContent(
            middle = com.dalveren.datapoint.model.detail.MiddleFrequency(
                t2Boot = deviceInfo.bootTimestamp,
                t2Carrier = deviceInfo.carrier,
                t2Zone = deviceInfo.timezone,
                t2Jail = deviceInfo.jailbreak
            )
        )
    }
}
