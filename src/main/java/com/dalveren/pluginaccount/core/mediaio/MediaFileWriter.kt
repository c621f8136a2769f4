package com.dalveren.pluginaccount.core.mediaio

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes media bytes to a local file for MediaStore2, making the file's folder first.
 */
class MediaFileWriter private constructor() {

    /** Writes the first [length] bytes of [data] to [path], replacing the file. */
    @Throws(IOException::class)
    fun write(path: String, data: ByteArray, length: Int) {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { it.write(data, 0, length) }
    }

    companion object {
        private val instance = MediaFileWriter()

        @JvmStatic
        fun getInstance(): MediaFileWriter = instance
    }
}
