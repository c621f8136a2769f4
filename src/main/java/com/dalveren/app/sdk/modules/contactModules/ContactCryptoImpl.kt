/*
 * Supplies the friends module's encoding hooks. Account strings are Base64-encoded and decoded,
 * text goes through SecurityHelper, and isEncryptionEnabled always reports false.
 */
package com.dalveren.app.sdk.modules.contactModules

import android.util.Base64
import com.dalveren.app.security.SecurityHelper
import com.dalveren.friendcommon.external.module.ContactEncryptor

class ContactCryptoImpl : ContactEncryptor {
    override fun encryptAccount(input: String): String {
        return SecurityHelper.base64Encode(input)
    }

    override fun decryptAccount(input: String): String {
        // NO_WRAP decoding expects input without line breaks, and the bytes are read back as
        // UTF-8.
        val bytes = Base64.decode(input.toByteArray(), Base64.NO_WRAP)
        return String(bytes, Charsets.UTF_8)
    }

    override fun encryptText(s: String): String {
        return SecurityHelper.encrypt(s)
    }

    override fun decryptText(s: String): String {
        return SecurityHelper.decrypt(s)
    }

    override fun isEncryptionEnabled(): Boolean {
        return false
    }

}
