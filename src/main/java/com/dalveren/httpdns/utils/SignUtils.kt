package com.dalveren.httpdns.utils

import java.security.MessageDigest

/**
 * Request signatures: the lower-case hex SHA-256 of the signed bytes.
 */
object SignUtils {
    @JvmStatic
    fun getCommonSign(data: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
}
