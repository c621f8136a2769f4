/*
 * Immutable snapshot of one Wi-Fi reading, which toJSON serialises with Gson.
 */
package com.dalveren.libdeviceinfo.wifi

import com.google.gson.Gson

/**
 * WifiInfo values
 *
 */
data class WifiInfo(val ssid: String, val macAddress: String, val timestamp: Long, val channel: Int, val signalLevel: Int) {

    companion object {
        /**
         * Placeholder with every value set to -9001
         */
        fun placeholder(): WifiInfo {
            // ssid and macAddress hold the string "-9001", so the placeholder serialises with the
            // same marker in every field.
            return WifiInfo(
                (-9001).toString(),
                (-9001).toString(),
                -9001L,
                -9001,
                -9001)
        }
    }

    fun toJSON():String {
        return Gson().toJson(this)
    }
}
