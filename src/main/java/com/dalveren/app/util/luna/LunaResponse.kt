/*
 * Holds one optional string from the JSON field "value"; equality, hash and text form use only it.
 */
package com.dalveren.app.util.luna

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

class LunaResponse(
    @field:SerializedName("value")
    private val value: String? = null
) : Jsonable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LunaResponse) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, so empty responses match.
        return value.hashCode()
    }

    override fun toString(): String {
        return "LunaResponse(value=$value)"
    }
}
