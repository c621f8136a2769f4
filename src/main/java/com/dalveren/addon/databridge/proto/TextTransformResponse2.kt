/*
 * An immutable JSON response holding a non-null result string and a framework version string, both
 * fixed at construction and compared by value.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * Both properties are private, so outside code can reach them only through toJson output, equals,
 * hashCode and toString.
 */
class TextTransformResponse2(
    @SerializedName(value = "result")
    private val result: String,
    @SerializedName(value = "frameworkVersion")
    private val frameworkVersion: String
) : Jsonable() {
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other is TextTransformResponse2 -> this.result == other.result && this.frameworkVersion == other.frameworkVersion
        else -> false
    }

    /**
     * Combines the two string hashes as result * 31 + frameworkVersion, so swapping the two values
     * usually changes the hash.
     */
    override fun hashCode(): Int = (result.hashCode() * 31) + frameworkVersion.hashCode()

    override fun toString(): String = "TextTransformResponse(result=$result, frameworkVersion=$frameworkVersion)"
}
