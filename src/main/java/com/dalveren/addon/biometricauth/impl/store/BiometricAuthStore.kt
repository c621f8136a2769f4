package com.dalveren.addon.biometricauth.impl.store

import android.content.Context
import android.util.Base64
import com.dalveren.addon.biometricauth.impl.store.cipher.AndroidKeyStoreWrapper
import com.dalveren.addon.biometricauth.impl.store.cipher.KeyPairProvider
import java.security.GeneralSecurityException
import javax.crypto.Cipher

/**
 * The values pages keep behind biometric authentication: each is encrypted with an RSA key pair of
 * the Android key store and kept in private preferences under its key. Every call answers its
 * callback at once: put with whether it was stored (a null value removes the key), get with the
 * value, or null and the reason.
 */
class BiometricAuthStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val keyPairProvider = KeyPairProvider(context)
    private val keyStore = AndroidKeyStoreWrapper(context)

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun putValue(key: String?, value: String?, callback: (Boolean, String?) -> Unit) {
        if (key == null) {
            callback(false, "No key given.")
            return
        }
        if (value == null) {
            callback(prefs.edit().remove(key).commit(), null)
            return
        }
        keyPairProvider.ensureKeyPair(KEY_ALIAS)
        val keyPair = keyStore.getKeyPair(KEY_ALIAS)
        if (keyPair == null) {
            callback(false, "No key pair for the store.")
            return
        }
        val encrypted = try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)
            Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            callback(false, e.message ?: "Value could not be encrypted.")
            return
        }
        callback(prefs.edit().putString(key, encrypted).commit(), null)
    }

    fun getValue(key: String, callback: (String?, String?) -> Unit) {
        val encrypted = prefs.getString(key, null)
        if (encrypted == null) {
            callback(null, "Key $key not found.")
            return
        }
        val keyPair = keyStore.getKeyPair(KEY_ALIAS)
        if (keyPair == null) {
            callback(null, "No key pair for the store.")
            return
        }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        callback(String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8), null)
    }

    companion object {
        private const val PREFS_NAME = "biometric_auth_store"
        private const val KEY_ALIAS = "biometric_auth_store_key"
        private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
