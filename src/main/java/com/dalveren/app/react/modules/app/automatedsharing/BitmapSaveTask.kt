/*
 * Writes a bitmap as a JPEG file in external file storage, then queues an ImageUploadTask for that
 * file on the shared thread pool. Steps run in order: delete any existing file, fetch the file,
 * open its output stream, compress into it. If any step throws, `uri` stays null, and the
 * request's callback is resolved with an error instead of uploading.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.graphics.Bitmap
import android.net.Uri
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.thread.ThreadTask
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import java.io.File
import java.io.OutputStream

class BitmapSaveTask(val request: AutomatedShareTask, val bitmap: android.graphics.Bitmap) : Runnable {
    override fun run() {
        var uri: Uri? = null
        try {
            val targetId = request.targetId
            // The name comes from the target id's MD5, so repeated shares for one target reuse,
            // and thus replace, one file.
            val fileName = "${AppKitTools.md5OfString(targetId)}_handle_sharing.jpg"
            val storage = ShopeeApplication.get().component.fileStorage()
            val bbFilePath = BBPathManager.getRelativePath(fileName)
            val storageScope = BBPathManager.EXTERNAL_WRITE_TYPE

            // remove old file
            if (storage.hasFile(bbFilePath, storageScope)) {
                storage.deleteFile(bbFilePath, storageScope)
            }
            // A non-Success result fails the cast; the catch below logs it and `uri` stays null.
            val file = (storage.fetchFile(bbFilePath, storageScope) as Response.Success<File>).result
            (storage.openOutputStream(bbFilePath, storageScope, false) as Response.Success<OutputStream>).result.use {
                // JPEG at quality 80.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it)
            }
            // Set only after the write finishes, so a non-null uri means the file was fully
            // written.
            uri = Uri.fromFile(file)
        } catch (e: Exception) {
            Logger2.d(e)
        }

        if (uri == null) {
            request.callback.resolve(DataResponse.error("Failed to save image to file"))
            return
        }

        // The upload receives the callback's owner, content and the callback itself, so it can
        // resolve the same request.
        ThreadExecutors.instance.pool.executor.execute(ThreadTask(ImageUploadTask(request.callback.owner, File(uri.getPath()), request.callback.content, request.callback)))
    }
}
