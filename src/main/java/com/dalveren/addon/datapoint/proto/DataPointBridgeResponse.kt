/*
 * The outcome of collecting a single content type, serialized for JavaScript or web callers. It
 * carries the type, an error code, an optional message and an optional payload. The RN module
 * sends code 0 with null message on success and -1 for exceptions it catches.
 */
package com.dalveren.addon.datapoint.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

class DataPointBridgeResponse(
    @SerializedName(value = "contentType")
    private val contentType: String,
    @SerializedName(value = "error")
    private val errorCode: Int,
    @SerializedName(value = "errorMessage")
    private val errorMessage: String?,
    @SerializedName(value = "data")
    private val data: Any?
) : Jsonable() {
    override fun toString(): String {
        return "DataPointBridgeResponse(" +
            "contentType=$contentType, " +
            "errorCode=$errorCode, " +
            "errorMessage=$errorMessage, " +
            "data=$data)"
    }

    override fun hashCode(): Int {
        // With errorCode 0, a null message and null data, the result is the contentType hash times
        // 29791, which is 31 cubed.
        var result = contentType.hashCode()
        result = 31 * result + errorCode
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean = when {
        other === this -> true

        other is DataPointBridgeResponse -> this.contentType == other.contentType &&
            this.errorCode == other.errorCode &&
            this.errorMessage == other.errorMessage &&
            this.data == other.data

        else -> false
    }
}
