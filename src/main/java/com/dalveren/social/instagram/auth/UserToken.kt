/*
 * Holds one user's token string with its expiry and creation times in epoch milliseconds; the
 * creation time defaults to the moment of construction. renewToken compares both times to the
 * current time to find the half-life point. equals and hashCode use all four fields, so two tokens
 * differing only in creation time are unequal.
 */
package com.dalveren.social.instagram.auth

internal class UserToken(
    val userId: Long,
    val value: String,
    val expiryTimeMillis: Long,
    val creationTimeMillis: Long = System.currentTimeMillis()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserToken) return false

        if (userId != other.userId) return false
        if (value != other.value) return false
        if (expiryTimeMillis != other.expiryTimeMillis) return false
        if (creationTimeMillis != other.creationTimeMillis) return false

        return true
    }
    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, with the usual multiplier of 31, so
        // equal tokens hash alike.
        var result = userId.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + expiryTimeMillis.hashCode()
        result = 31 * result + creationTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        // The output includes the raw token value as given.
        return "Token(userId=$userId, value=$value, expiryTimeMillis=$expiryTimeMillis, " +
                "creationTimeMillis=$creationTimeMillis)"
    }

}
