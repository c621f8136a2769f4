/*
 * Serialisable output pairing a nullable biometric type with a required integer status.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class BiometricDeviceAvailabilityOutput(
    @SerializedName("biometricType")
    val biometricType: Int?,
    @SerializedName("status")
    val status: Int,
) : Jsonable()
