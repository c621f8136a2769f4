/*
 * Gson model for one Wi-Fi access point reading; the ssid property is filled from the upper-case
 * JSON key.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

class WifiInfo2 {
    @SerializedName("signalStrength") var signalStrength: Int = 0
    @SerializedName("channel") var channel: Int = 0
    @SerializedName("SSID") var ssid: String = ""
    @SerializedName("macAddress") var macAddress: String = ""
}
