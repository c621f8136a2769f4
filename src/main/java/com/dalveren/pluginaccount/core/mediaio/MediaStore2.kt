package com.dalveren.pluginaccount.core.mediaio

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.util.HexDigits
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MediaStore2 {

    /**
     * Stores the image under prefix + MD5 of its data + suffix and returns that name,
     * or null when writing fails.
     */
    fun cacheImage(
        imageData: ByteArray,
        prefix: String = "",
        suffix: String = ""
    ): String? {
        var md5: String? = null
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(imageData)
            val hash = digest.digest()
            // Two hex characters per digest byte, so the 16-byte MD5 gives a 32-character middle
            // part of the name.
            val chars = CharArray(hash.size * 2)
            var index = 0
            for (value in hash) {
                // Masking with 0xf after ushr drops the sign bits a negative byte gets from toInt,
                // so each index stays in 0..15, high nibble first.
                chars[index++] = HexDigits.HEX_CHARS[(value.toInt() ushr 4) and 0xf]
                chars[index++] = HexDigits.HEX_CHARS[value.toInt() and 0xf]
            }
            md5 = String(chars)
        } catch (e: NoSuchAlgorithmException) {
            // no MD5 available: the name is built with "null" in its place
        }
        // The same data with the same prefix and suffix always yields the same name, and so the
        // same image path.
        val fileName = prefix + md5 + suffix
        try {
            val filePath = AccountFeatureProvider.getInstance().mainComponent.pathManager.getImagePath(fileName)
            MediaFileWriter.getInstance().write(filePath, imageData, imageData.size)
            // The name is returned only after the write completed without an IOException.
            return fileName
        } catch (e: IOException) {
            Logger2.d(e)
        }
        return null
    }

    /**
     * Writes data to the path resolved for the file name and mode
     */
    fun saveFile(fileName: String, mode: Int, data: ByteArray): Boolean {
        val filePath = AccountFeatureProvider.getInstance().mainComponent.pathManager.getFilePath(fileName, mode)
        try {
            MediaFileWriter.getInstance().write(filePath, data, data.size)
            return true
        } catch (e: IOException) {
            Logger2.d(e)
        }
        return false
    }
}
