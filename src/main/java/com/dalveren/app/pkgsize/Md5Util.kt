package com.dalveren.app.pkgsize

import java.io.File
import java.security.MessageDigest

object Md5Util {
    /** The MD5 of the file's bytes as 32 lowercase hex digits. */
    fun getMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
