package com.dalveren.addon.cookies.proto

import com.google.gson.annotations.SerializedName

/**
 * A cookie that a page sets: its name and value, and the optional attributes that go into the
 * Set-Cookie header.
 */
data class CookieParams(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("expires")
    val expires: String? = null,
    @SerializedName("secure")
    val secure: Boolean = false,
    @SerializedName("httpOnly")
    val httpOnly: Boolean = false
) {
    /** The cookie as a Set-Cookie header value, e.g. "a=b; Domain=x.com; Path=/; Secure". */
    val cookieString: String
        get() = StringBuilder("${name ?: ""}=${value ?: ""}").apply {
            domain?.let { append("; Domain=").append(it) }
            path?.let { append("; Path=").append(it) }
            expires?.let { append("; Expires=").append(it) }
            if (secure) append("; Secure")
            if (httpOnly) append("; HttpOnly")
        }.toString()
}
