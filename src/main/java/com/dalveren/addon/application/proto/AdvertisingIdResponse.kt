/*
 * Wraps one advertising ID string, which Gson reads and writes under the key advertisingId.
 */
package com.dalveren.addon.application.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class AdvertisingIdResponse (
    @SerializedName("advertisingId")
    val advertisingId: String
) : Jsonable()
