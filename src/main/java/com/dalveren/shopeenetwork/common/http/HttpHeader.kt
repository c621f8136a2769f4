/*
 * Header name/value pair with value equality: two headers are equal only when both strings match
 * exactly, case included, and hashCode is 31 times the name hash plus the value hash.
 */
package com.dalveren.shopeenetwork.common.http

/**
 * A single HTTP header name/value pair.
 */
class HttpHeader(val name: String, val value: String) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is HttpHeader -> false
        name != other.name -> false
        value != other.value -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "HttpHeader(" +
            "name=$name, " +
            "value=$value" +
            ')'
    }
}
