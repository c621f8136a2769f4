/*
 * Runnable that answers a FileLoaderCallback with one file's contents, using the copy at filePath
 * if there is one and otherwise downloading the plugin asset named assetName. A local hit is read
 * whole and answered through FileLoader.respondWithData. A miss looks up the URL with
 * FileLoader.getAssetUrl and starts a FileManager download whose callback answers first and then
 * writes the bytes to filePath, so a later run for the same path takes the local branch. Failures
 * go through loader.respondWithError with code 1, or code 3 for an IOException caught in run.
 */
package com.dalveren.app.react.modules.app.fileloader

import com.renvemex.file.common.FileCallback
import com.facebook.common.internal.Files
import com.dalveren.addon.fileloader.proto.FileLoaderCallback
import com.dalveren.app.manager.file.FileManager
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

class FileDownloadTask(
    val loader: FileLoader,
    val filePath: String,
    val callback: FileLoaderCallback,
    val assetName: String
) : Runnable {
    override fun run() {
        try {
            val file = File(filePath)
            // isFile is false both for a missing path and for a directory, and both cases go to
            // the download branch.
            if (file.isFile) {
                // Load file from local path
                val bytes = Files.toByteArray(file)
                // Respond with the file contents
                FileLoader.respondWithData(loader, callback, bytes)
            } else {
                // Load file from remote path
                val assetUrl = FileLoader.getAssetUrl(loader, assetName)
                if (assetUrl != null) {
                    // Load file from remote asset
                    FileManager.instance
                        .download(
                            assetUrl,
                            assetUrl,
                            object : FileCallback {
                                override fun onError(errorCode: Int) {
                                    loader.respondWithError(
                                        callback,
                                        1,
                                        "Failed to download file with BBDownloadManager. Error code: $errorCode"
                                    )
                                }

                                // Answers the caller before caching, so a failure to cache does
                                // not change the reply already sent.
                                override fun onFinish(bytes: ByteArray, i: Int) {
                                    try {
                                        FileLoader.respondWithData(loader, callback, bytes)
                                    } catch (e: UnsupportedEncodingException) {
                                        loader.respondWithError(
                                            callback,
                                            1,
                                            e.toString()
                                        )
                                    }
                                    // Save file contents locally
                                    try {
                                        // Creates any missing parent directories; a path without a
                                        // parent skips this step.
                                        file.parentFile?.mkdirs()
                                        file.writeBytes(bytes)
                                    } catch (e: IOException) {
                                        // The callback was already answered; drop any partial copy.
                                        file.delete()
                                    }
                                }
                            })
                } else {
                    loader.respondWithError(
                        callback,
                        1,
                        "Couldn't retrieve file download URL"
                    )
                }
            }
        } catch (e: IOException) {
            // Code 3 marks I/O failures on this thread, such as reading the local file; other
            // exceptions get code 1.
            loader.respondWithError(
                callback, 3, e.toString()
            )
        } catch (e: Exception) {
            loader.respondWithError(
                callback, 1, e.toString()
            )
        }
    }
}
