/*
 * Maps numeric notification types to Android notification channel ids and creates or replaces the
 * channels behind those ids on API 26 and later. `channelIdForType` is the single place that turns
 * a type, plus an optional ringtone name, into an id. `createDefaultChannels` registers the three
 * fixed channels. `recreateCustomChannel` swaps in the one custom-sound channel.
 * `resolveChannelId` checks an id against what is registered. Below API 26 nothing is created, and
 * `resolveChannelId` always answers with the type 0 id.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication

object NotificationChannelHelper {

    @JvmStatic
    fun buildDynamicRingtoneName(ringtoneName: String): String = "DYNAMIC_RINGTONE_AR_$ringtoneName"

    /**
     * Resolve the channel id for a type.
     *
     * @param type The data type we are trying to setup the channel
     * @param dynamicRingtoneName the sound name
     * @return the channel id we need
     */
    @JvmStatic
    fun channelIdForType(
        type: Int,
        dynamicRingtoneName: String? = null
    ): String = when (type) {
        -1 -> {
            "SHOPEE_NOTIFY_SILENTLYAR"
        }
        // Unknown types, for example 7 or 99, fall to the else branch and share this id.
        0 -> {
            "SHOPEE_NOTIFY_AR"
        }
        1 -> {
            // The id is keyed by the default notification's id; when that is null the id is the
            // bare prefix from `soundChannelId("")`.
            soundChannelId(AppKitTools.getDefaultNotification()?.id ?: "")
        }
        2 -> {
            "SHOPEE_FOOD_AR"
        }
        3 -> {
            // A non-empty name wins, e.g. "bell" gives the dynamic prefix plus "bell"; null or ""
            // falls back to the same sound channel as type 1.
            val dataRingtoneName = if (!dynamicRingtoneName.isNullOrEmpty()) {
                buildDynamicRingtoneName(dynamicRingtoneName)
            } else {
                soundChannelId(AppKitTools.getDefaultNotification()?.id ?: "")
            }
            dataRingtoneName
        }
        else -> "SHOPEE_NOTIFY_AR"
    }

    /** Creates the channels of the fixed ids above (default, silent, food) that pushes are posted on. */
    @JvmStatic
    fun createDefaultChannels() {
        // Channels exist only from API 26, so older devices get nothing registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(channelIdForType(0), "Default", NotificationManager.IMPORTANCE_HIGH))
            notificationManager.createNotificationChannel(
                NotificationChannel(channelIdForType(-1), "Silent", NotificationManager.IMPORTANCE_LOW))
            notificationManager.createNotificationChannel(
                NotificationChannel(channelIdForType(2), "Food", NotificationManager.IMPORTANCE_HIGH))
        }
    }

    /**
     * Both `channelIdForType` and `recreateCustomChannel` build sound ids through this method, so
     * a created custom channel matches the id later looked up for types 1 and 3.
     */
    @JvmStatic
    fun soundChannelId(soundId: String) = "SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2AR$soundId"

    @JvmStatic
    fun recreateCustomChannel(soundId: String?) {
        // A null or empty id returns before any channel is touched, so an existing custom channel
        // is kept.
        if (soundId.isNullOrEmpty()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE)
                        as? NotificationManager
                val channelId = soundChannelId(soundId)
                // Only one custom sound channel is kept at a time
                if (notificationManager != null) {
                    // A channel's sound cannot be changed after creation, so every channel named
                    // "Custom" is deleted, whatever its id, before one is created under the new
                    // id.
                    notificationManager.notificationChannels.forEach {
                        if (it.name == "Custom") {
                            notificationManager.deleteNotificationChannel(it.id)
                        }
                    }
                }
                // The sound URI comes from AppKitTools, not from `soundId`; the id only names the
                // channel.
                val customSoundUri = AppKitTools.getNotificationSoundUri()
                val channelCustom =
                    NotificationChannel(
                        channelId,
                        "Custom",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                channelCustom.setSound(customSoundUri, audioAttributes)
                notificationManager?.createNotificationChannel(channelCustom)
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed; callers get no signal.
            Logger2.exception(e)
        }
    }

    @JvmStatic
    @Suppress("ComplexMethod")
    fun resolveChannelId(channelId: String): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager
        // The requested id is returned only if the system knows it; an unregistered id, or a null
        // manager, yields the type 0 id.
        if (notificationManager?.getNotificationChannel(channelId) != null) {
            channelId
        } else {
            channelIdForType(0)
        }
    } else {
        channelIdForType(0)
    }
}
