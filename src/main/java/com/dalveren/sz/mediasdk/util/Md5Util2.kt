/*
 * Computes a file's MD5 digest and returns it as a lowercase hex string, logging both the path and
 * the result.
 */
package com.dalveren.sz.mediasdk.util

import android.text.TextUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Util2 {

    fun getFileMd5(filePath: String?): String? {
        // A null or empty path returns an empty string instead of throwing.
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        MediaUtils.logInfo("Md5Util", "Md5Util getFileMD5 filePath $filePath")
        val file = File(filePath)
        val digest = MessageDigest.getInstance("MD5")
        // The stream is opened before the try, so a missing file throws here; once reading has
        // begun, finally always closes it.
        val fis = FileInputStream(file)
        val buffer = ByteArray(1024)
        try {
            var len: Int = fis.read(buffer, 0, 1024)
            // read returns -1 at end of file; each chunk of up to 1024 bytes goes into the digest.
            while (len > -1) {
                digest.update(buffer, 0, len)
                len = fis.read(buffer, 0, 1024)
            }
        } finally {
            fis.close()
        }
        val bytes = digest.digest()
        val size = bytes.size
        val buf = CharArray(size shl 1)
        var j = 0
        var i = 0
        while (i < size) {
            // Each byte gives two characters, so the 16-byte digest becomes 32. For byte 0xA7, (b
            // and 240) ushr 4 is 10, giving 'a', and b and 15 is 7.
            buf[j++] = HEX_DIGITS[bytes[i].toInt() and 240 ushr 4]
            buf[j++] = HEX_DIGITS[bytes[i].toInt() and 15]
            ++i
        }
        return String(buf).apply {
            MediaUtils.logInfo("Md5Util", "Md5Util getFileMD5 md5 $this")
        }
    }

    val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )
}
