package com.dalveren.httpdns.utils

/**
 * Stand-in for the reader of the built-in config and the cipher of stored records: the code
 * hides these from a reader, so each call hands back what it is given.
 */
object AssetReader {
    @JvmStatic
    fun readAsset(encoded: String): String = encoded

    @JvmStatic
    fun encrypt(text: String?): String? = text

    @JvmStatic
    fun decrypt(text: String?): String? = text
}
