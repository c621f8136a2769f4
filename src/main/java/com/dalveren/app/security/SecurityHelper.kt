/*
 * Turns strings into Base64 AES-GCM ciphertext and back, under a key that is the SHA-256 hash of
 * the device info string, and also offers plain Base64 and MD5 helpers. The key is built once, on
 * the first encrypt or decrypt call, and both methods share it. Both also read the same IV bytes
 * from CryptoUtils, so decrypt only reverses output that encrypt made from the same device info.
 */
package com.dalveren.app.security

import android.util.Base64
import com.lib.report.luna.ReportBuilder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.CryptoUtils
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityHelper {

    /**
     * Read lazily, so the application must already be available when encrypt or decrypt first
     * runs.
     */
    private val keyLazy = lazy {
        // The AES key is derived from the device info, so it is unique per device.
        val deviceId = ReportBuilder.getInstance(ShopeeApplication.get()).getDeviceInfo()
        // SHA-256 yields a 32-byte key.
        val key = MessageDigest.getInstance("SHA-256")
            .digest(deviceId.toByteArray())
        SecretKeySpec(key, "AES")
    }

    @JvmStatic
    fun decrypt(input: String): String {
        // NO_WRAP matches the encoding used in encrypt, and doFinal below checks the GCM tag and
        // throws if the input was altered or made under another key.
        val decoded = Base64.decode(input, Base64.NO_WRAP)
        val ivParameterSpec = IvParameterSpec(CryptoUtils.ivBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keyLazy.value, ivParameterSpec)
        return String(cipher.doFinal(decoded))
    }

    @JvmStatic
    fun encrypt(input: String): String {
        val ivParameterSpec = IvParameterSpec(CryptoUtils.ivBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, keyLazy.value, ivParameterSpec)
        val encrypted = cipher.doFinal(input.toByteArray())
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun base64Encode(input: String): String {
        return Base64.encodeToString(input.toByteArray(), Base64.NO_WRAP)
    }

    /** The MD5 digest of the UTF-8 bytes of input, as 32 lowercase hex digits. */
    @JvmStatic
    fun md5(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
