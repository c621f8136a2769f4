package com.dalveren.pluginaccount.data.util

import android.content.SharedPreferences
import android.util.Base64
import com.dalveren.pluginaccount.util.security.SecurityConstants
import com.dalveren.pluginaccount.util.security.SecurityHelper
import com.tale.prettysharedpreferences.d
import com.tale.prettysharedpreferences.e
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps a string under an encrypted key name with an encrypted value, and moves plain entries over
 * to that form when they are read.
 */
class EncryptedPreference<T : d<*>>(
    parent: T,
    preferences: SharedPreferences?,
    key: String
) : e<T>(parent, preferences, key) {

    override fun b(sharedPreferences: SharedPreferences, key: String, defaultValue: String?): String? {
        // check if there is key which is encrypted, if there is decrypt it, return the data after decryption
        val encryptedKey = SecurityHelper.encryptKey(key)
        // The encrypted entry wins; the plain key is only consulted when no encrypted entry
        // exists.
        val encryptedData = sharedPreferences.getString(encryptedKey, null)
        return if (encryptedData != null) {
            // The value is stored as Base64 without line wraps. With GCM, doFinal throws if the
            // bytes or key do not match what was used to encrypt.
            val encryptedBytes = Base64.decode(
                encryptedData,
                Base64.NO_WRAP
            )
            val secretKey: SecretKeySpec = SecurityHelper.secretKey.value
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(SecurityConstants.ivBytes))
            val decryptedData = cipher.doFinal(encryptedBytes)
            // Decodes with the platform default charset.
            String(decryptedData)
        } else {
            // get data from preference, sRef can be null
            val sRef = sharedPreferences.getString(key, defaultValue)
            // The encrypted copy is written and the plain key removed in one edit, so later reads
            // take the decrypt branch.
            if (sRef != null && sharedPreferences.contains(key)) {
                // now from preference saving he information to a different key which is encrypted and removing the old key
                val encryptedData1 = SecurityHelper.encrypt(sRef)
                sharedPreferences
                    .edit()
                    .putString(encryptedKey, encryptedData1)
                    .remove(key)
                    .apply()
            }
            return sRef
        }
    }

    /**
     * Passing null to putString removes the encrypted entry; the plain key is not touched here.
     */
    override fun d(editor: SharedPreferences.Editor, key: String, s: String?) {
        // put the encrypted information into the shared preference
        editor.putString(SecurityHelper.encryptKey(key), if (s != null) SecurityHelper.encrypt(s) else null)
    }
}
