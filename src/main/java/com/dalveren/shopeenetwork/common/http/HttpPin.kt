/*
 * Pairs a host pattern with a pin string; equality needs both to match exactly, and the hash is 31
 * times the pattern hash plus the pin hash, consistent with equals.
 */
package com.dalveren.shopeenetwork.common.http

/** A Certificate pin. */
class HttpPin(val pattern: String, val pin: String) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is HttpPin -> false
        pattern != other.pattern -> false
        pin != other.pin -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        result = 31 * result + pin.hashCode()
        return result
    }

    override fun toString(): String {
        return "HttpPin(" +
            "pattern=$pattern, " +
            "pin=$pin" +
            ')'
    }
}
