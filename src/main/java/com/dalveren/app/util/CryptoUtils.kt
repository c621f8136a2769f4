package com.dalveren.app.util

import android.util.Base64
import com.dalveren.app.security.SecurityHelper
import com.ixtefen.android.appkit.tools.AppKitTools

/**
 * Hashing and encoding of the values the app sends: passwords, phone numbers and tracking ids are
 * sent only hashed, Base64 encoded or encrypted, never as typed.
 */
object CryptoUtils {

    /** The 12-byte nonce of the AES/GCM cipher that [SecurityHelper] uses. */
    @JvmField
    val ivBytes: ByteArray = byteArrayOf(0x1f, 0x5a, 0x2c, 0x71, 0x08, 0x4e, 0x63, 0x3d, 0x17, 0x6b, 0x42, 0x29)

    /** The SHA-256 digest of text, in hex ([AppKitTools.sha256OfString]). */
    @JvmStatic
    fun hash(text: String): String = AppKitTools.sha256OfString(text).orEmpty()

    /** Base64 (no line breaks) of text ([SecurityHelper.base64Encode]). */
    @JvmStatic
    fun encode(text: String): String = SecurityHelper.base64Encode(text)

    /** Base64 (no line breaks) of data. */
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    /** data encrypted with the device's AES key ([SecurityHelper.encrypt]), Base64 encoded. */
    @JvmStatic
    fun encrypt(data: ByteArray): String = SecurityHelper.encrypt(String(data, Charsets.UTF_8))
}
