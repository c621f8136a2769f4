package com.dalveren.pluginaccount.util.security

import android.util.Base64
import com.dalveren.pluginaccount.AccountFeatureProvider
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the plug-in's stored values and key names (EncryptedPreference) with an AES key derived
 * from this install's device id, so the stored text is readable only on this device.
 */
object SecurityHelper {

    /** SHA-256 of the device id: a 32-byte AES key, made on first use. */
    val secretKey: Lazy<SecretKeySpec> = lazy {
        val deviceId = AccountFeatureProvider.getInstance().mainComponent.networkManager.deviceId.orEmpty()
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(deviceId.toByteArray()), "AES")
    }

    /** data encrypted with [secretKey] (AES/GCM, [SecurityConstants.ivBytes]), Base64 without line wraps. */
    @JvmStatic
    fun encrypt(data: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey.value, IvParameterSpec(SecurityConstants.ivBytes))
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    /** The name an entry is stored under: the key encrypted the same way, the same for each call. */
    @JvmStatic
    fun encryptKey(key: String): String = encrypt(key)
}
