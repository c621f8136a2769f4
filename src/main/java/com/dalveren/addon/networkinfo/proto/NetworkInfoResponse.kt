/*
 * Defines the JSON reply for network info. Error replies built with only two arguments get
 * networkType 0 and cellularType NETWORK_TYPE_UNKNOWN.
 */
package com.dalveren.addon.networkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class NetworkInfoResponse(@SerializedName("error") val errorCode: Int,
                               @SerializedName("errorMessage") val errorMessage: String,
                               @SerializedName("networkType") val networkType: Int = 0,
                               @SerializedName("cellularType") val cellularType: String = "NETWORK_TYPE_UNKNOWN") : Jsonable()
