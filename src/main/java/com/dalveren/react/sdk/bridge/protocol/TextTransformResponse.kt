/*
 * Holds a result string and a framework version, which Gson maps to the keys result and
 * frameworkVersion.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class TextTransformResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("frameworkVersion")
    val frameworkVersion: String
) : Jsonable()
