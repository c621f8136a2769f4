/*
 * Makes sure an RSA key pair exists in the AndroidKeyStore under a given alias, creating one only
 * when it is absent. The existence check goes through AndroidKeyStoreWrapper, whose Context is
 * also needed by the pre-M key spec.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

internal class KeyPairProvider(context: Context) {

    private val keyStore: AndroidKeyStoreWrapper = AndroidKeyStoreWrapper(context)
    private val cipher: Lazy<Cipher> = lazy { Cipher.getInstance("RSA/ECB/PKCS1Padding") }

    fun ensureKeyPair(alias: String) {
        // Existing keys are never regenerated, so calling this again with the same alias keeps the
        // same pair.
        if (keyStore.getKeyPair(alias) == null) {
            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // From API 23 the spec must declare the ECB block mode and PKCS#1 padding that the key
            // may later be used with. Older versions use KeyPairGeneratorSpec, which needs a
            // self-signed certificate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyPairGenerator.initialize(
                    KeyGenParameterSpec
                        .Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build()
                )
            } else {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until 20 years later. For example, a key
                // created in year N expires in year N+20.
                end.add(Calendar.YEAR, 20)
                val builder = KeyPairGeneratorSpec
                    .Builder(keyStore.context)
                    .setAlias(alias)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(X500Principal("CN=$alias CA Certificate"))
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                keyPairGenerator.initialize(builder.build())
            }
            // The result is discarded because the AndroidKeyStore provider stores the pair under
            // the alias, where getKeyPair finds it later.
            keyPairGenerator.generateKeyPair()
        }
    }
}
