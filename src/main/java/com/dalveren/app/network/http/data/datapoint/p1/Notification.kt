package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class Notification(
    @SerializedName("notification_sound_setting") val notificationSoundSetting: Boolean = false,
    @SerializedName("notification_sound_choice") val notificationSoundChoice: String = "",
    @SerializedName("notification_device_setting") val notificationDeviceSetting: Boolean = false,
) {
    /**
     * These keys must match the SerializedName values above so that Gson and toJSON produce the
     * same fields.
     */
    fun toJSON(): JSONObject {
        val json = JSONObject()

        // If a put throws, the object is returned with only the keys added before it.
        try {
            json.put(
                "notification_sound_setting",
                notificationSoundSetting
            )

            json.put(
                "notification_sound_choice",
                notificationSoundChoice
            )

            json.put(
                "notification_device_setting",
                notificationDeviceSetting
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return json
    }
}
