/*
 * Reads key pairs back from the platform's AndroidKeyStore by alias. The keystore is loaded lazily
 * on first use, and every later lookup reuses it.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey

class AndroidKeyStoreWrapper(val context: Context) {

    private val keyStoreLazy: Lazy<KeyStore> = lazy {
        // Create the keystore and initialise it.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore
    }

    fun getKeyPair(alias: String): KeyPair? {
        val privateKey = keyStoreLazy.value.getKey(alias, null) as PrivateKey?
        val publicKey = keyStoreLazy.value.getCertificate(alias)?.publicKey
        // A pair is returned only when both halves exist, so a private key without a certificate
        // still yields null.
        return if (privateKey != null && publicKey != null) {
            KeyPair(publicKey, privateKey)
        } else {
            null
        }
    }
}
