/*
 * Serialisable output that wraps exactly one non-null string value.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class BiometricGetValueOutput(
    @SerializedName("value")
    val value: String,
) : Jsonable()
