/*
 * Plain Gson model for one cell tower reading; each field defaults to zero or an empty string, so
 * keys absent from the JSON leave those defaults in place.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

class CellTower2 {
    @SerializedName("cellId") var cellId = 0L
    @SerializedName("locationAreaCode") var locationAreaCode = 0L
    @SerializedName("signalStrength") var signalStrength = 0L
    @SerializedName("timingAdvance") var timingAdvance = 0L
    @SerializedName("mobileCountryCode") var mobileCountryCode = ""
    @SerializedName("mobileNetworkCode") var mobileNetworkCode = ""
    @SerializedName("radioType") var radioType = ""
}
