/*
 * Gives stream and file helpers: quiet closing, copying, Base64 encoding and reading text.
 * copyFile wraps copyFileOrThrow and turns every failure into false, and the copy uses
 * closeQuietly so both streams are released. Errors are logged through LubanLogger instead of
 * being rethrown, except in copyFileOrThrow.
 */
package com.dalveren.luban.common.utils.file

import android.util.Base64
import com.dalveren.luban.base.logger.LubanLogger
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException

/**
 * Only IOException from close is logged and swallowed; other exceptions still propagate.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (ioe: IOException) {
            LubanLogger.logThrowableWithMessage("FileUtils", ioe, "Failed to close resource")
        }
    }
}

/**
 * Returns false when the source is missing or any step throws; the failure is logged.
 */
fun copyFile(srcFile: File, dstFile: File): Boolean {
    return runCatching {
        if (!srcFile.exists()) {
            return@runCatching false
        }
        // A failure to pre-create the destination is ignored, because FileOutputStream creates the
        // file anyway.
        runCatching {
            dstFile.createNewFile()
        }
        copyFileOrThrow(srcFile, dstFile)
        true
    }.getOrElse {
        LubanLogger.logThrowableWithMessage("FileUtils", it, "copyFile failed:")
        false
    }
}

@Throws(IOException::class)
fun copyFileOrThrow(file: File, dest: File) {
    // Missing parent directories are created so that opening the output stream can succeed.
    if (dest.parentFile?.exists() == false) {
        dest.parentFile?.mkdirs()
    }
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = FileInputStream(file)
        // Append is false, so an existing destination is overwritten.
        outputStream = FileOutputStream(dest, false)
        val buffer = ByteArray(1000)
        var read: Int
        // read returns -1 at end of stream, which ends the loop; each chunk is at most 1000 bytes.
        while (inputStream.read(buffer).also { read = it } > 0) {
            outputStream.write(buffer, 0, read)
        }
    } finally {
        closeQuietly(inputStream)
        closeQuietly(outputStream)
    }
}

fun fileToBase64(file: File): String? {
    var fis: FileInputStream? = null
    return try {
        fis = FileInputStream(file)
        // The buffer is sized from available() and filled by one read; only the bytes that read
        // returned are encoded.
        val buffer = ByteArray(fis!!.available())
        val len: Int = fis!!.read(buffer)
        // NO_WRAP produces a single line without line breaks.
        Base64.encodeToString(buffer, 0, len, Base64.NO_WRAP)
    } catch (e: Exception) {
        LubanLogger.logThrowableWithMessage("FileUtils", e, "fileToBase64 failed ")
        null
    } finally {
        try {
            fis?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun readFileContent(pathname: String): String {
    val result = StringBuilder()
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader(pathname))
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            // Every character up to and including space is trimmed, so blank lines are dropped and
            // each kept line becomes "  text\n", e.g. "\tfoo  " gives "  foo\n".
            val str: String = line!!.trim { it <= ' ' }
            if (str.isNotEmpty()) {
                result.append("  ").append(str).append("\n")
            }
        }
    } catch (e: Exception) {
        // On error, whatever was read so far is returned; a missing file yields an empty string.
        LubanLogger.logThrowableWithMessage("FileUtils", e, "getFileContent failed->")
    } finally {
        try {
            reader?.close()
        } catch (e: Exception) {
            // closing failures are ignored
        }
    }
    return result.toString()
}
