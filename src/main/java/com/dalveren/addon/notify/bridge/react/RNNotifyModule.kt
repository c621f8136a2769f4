package com.dalveren.addon.notify.bridge.react

import com.dalveren.addon.common.JsonUtils
import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyBridge
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject

/**
 * Lets React pages post a notification by name, with its data as JSON text, to the host, like the
 * web pages' webNotify bridge. Nothing is answered.
 */
@ReactModule(name = RNNotifyModule.NAME)
class RNNotifyModule(reactContext: ReactApplicationContext, private val provider: NotifyBridge) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun postNotification(name: String?, data: String?) {
        // Without a name there is nothing to post; unreadable data is posted as an empty object.
        if (name.isNullOrEmpty()) return
        val json = try {
            JsonUtils.gson.fromJson(data, JsonObject::class.java)
        } catch (e: Exception) {
            null
        }
        provider.postNotification(name, json ?: JsonObject())
    }

    companion object {
        const val NAME = "GANotify"
    }
}
