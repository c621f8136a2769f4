/*
 * A JSON request body with two optional string fields, "key" and "data", that are read through
 * public getters but only assigned inside the class, with value-based equality over both fields.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

class DataBridgeRequest2 : Jsonable() {
    /**
     * Null until a value is assigned, and equals, hashCode and toString all accept the null.
     */
    @SerializedName(value = "key")
    var key: String? = null
        private set

    @SerializedName(value = "data")
    var data: String? = null
        private set

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other is DataBridgeRequest2 -> this.key == other.key && this.data == other.data
        else -> false
    }

    /**
     * A null field counts as 0, so an instance with both fields null hashes to 0.
     */
    override fun hashCode(): Int = ((key?.hashCode() ?: 0) * 31) + (data?.hashCode() ?: 0)

    override fun toString(): String = "DataBridgeRequest(key=$key, data=$data)"
}
