/*
 * Streams an HTTP response body to disk and returns a file Uri on success or null on any failure.
 * saveBodyToFile writes through an AtomicFile so the target file is replaced only once the copy
 * completes. saveToFileStorage writes through the FileStorage abstraction at a relative path.
 */
package com.dalveren.app.util

import android.net.Uri
import androidx.core.util.AtomicFile
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.BBPathManager
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object DownloadUtil {

fun saveBodyToFile(body: ResponseBody?, pathName: String): Uri? {
    if (body == null) return null
    val file = File(pathName)
    val atomicFile = AtomicFile(file)
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        val fileReader = ByteArray(4096)
        inputStream = body.byteStream()
        // startWrite sends bytes to a temporary write, which only finishWrite commits to the base
        // file.
        outputStream = atomicFile.startWrite()
        while (true) {
            val read = inputStream.read(fileReader)
            if (read == -1) break
            outputStream.write(fileReader, 0, read)
        }
        atomicFile.finishWrite(outputStream)
        // Cleared so the finally block does not call failWrite on a write that was already
        // committed.
        outputStream = null
        return Uri.fromFile(atomicFile.baseFile)
    } catch (ex: IOException) {
        Logger2.exception(ex)
    } finally {
        inputStream?.close()
        outputStream?.let { atomicFile.failWrite(it) }
    }
    return null
}

fun saveToFileStorage(fileStorage: FileStorage, body: ResponseBody?, relativePath: String, writeType: SharingMode = BBPathManager.EXTERNAL_WRITE_TYPE): Uri? {
    if (body == null) return null
    val outputStresult = fileStorage.openOutputStream(relativePath, writeType, false)
    // A failed open returns null without reading the body.
    if(outputStresult is Result2.Failure<*>) return null
    else {
        try {
            (outputStresult as Result2.Success<OutputStream>).result.use { outputStream ->
                body.byteStream().use {
                    it.copyTo(outputStream)
                    // Returning inside both use blocks still closes the input and output streams
                    // before the Uri is delivered.
                    return Uri.fromFile(fileStorage.getLocalFile(relativePath, writeType))
                }
            }
        } catch (ex: Exception) {
            Logger2.exception(ex)
        }
    }
    return null
}
}
