/*
 * A generic JSON response envelope holding an integer error, an optional payload of type T and an
 * error message.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * The data field holds the caller's own T value, and its nullability comes from T? rather than
 * from T.
 */
class WebBridgeResponse<T>(

    @SerializedName(value = "error")
    private val error: Int,

    @SerializedName(value = "data")
    private val data: T?,

    @SerializedName(value = "errorMessage")
    private val errorMessage: String)
    :Jsonable() {

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        // The star projection means the type argument is not compared, so two responses with
        // different T but equal fields are equal.
        other is WebBridgeResponse<*> -> this.error == other.error && this.data == other.data && this.errorMessage == other.errorMessage
        else -> false
    }

    override fun hashCode(): Int {
        // For example, error 1 with null data gives (31 * 1 + 0) * 31 = 961 before the message
        // hash is added.
        var result = error
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + errorMessage.hashCode()
        return result
    }

    override fun toString(): String = "WebBridgeResponse(error=$error, data=$data, errorMessage=$errorMessage)"
}
