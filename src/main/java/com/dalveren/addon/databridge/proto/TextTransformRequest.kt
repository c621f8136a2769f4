/*
 * A JSON request that pairs optional text with an integer "method" selector, compared by value
 * over both fields.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

class TextTransformRequest : Jsonable() {

    @SerializedName(value = "text")
    var text: String? = null
        private set

    /**
     * Defaults to 0 when no value is assigned, and the type is inferred as Int from that default.
     */
    @SerializedName(value = "method")
    var method = 0
        private set

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other is TextTransformRequest -> this.text == other.text && this.method == other.method
        else -> false
    }

    /**
     * For example, null text with method 3 hashes to 0 * 31 + 3 = 3.
     */
    override fun hashCode(): Int = ((text?.hashCode() ?: 0) * 31) + method

    override fun toString(): String = "TextTransformRequest(text=$text, method=$method)"
}
