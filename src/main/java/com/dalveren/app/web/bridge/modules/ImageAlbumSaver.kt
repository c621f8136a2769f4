/*
 * Copies an image file into the device's shared photo collection and reports the outcome to the
 * module's callback on the UI thread. On API 30 and up it inserts a pending MediaStore row under
 * DCIM, streams the file's bytes into it, then clears the pending flag. If that write fails, the
 * row is deleted. On older versions it copies the file into the public Pictures directory and asks
 * the media scanner to index it. Whichever branch yields a URI posts an ImageUriResultTask;
 * otherwise an ErrorMessageTask is posted.
 */
package com.dalveren.app.web.bridge.modules

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ImageManager
import org.androidannotations.api.UiThreadExecutor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageAlbumSaver(context: Context) : ContextBridgeModule(context) {

    private fun saveToAlbum(file: File) {
        ImageManager.getInstance()

        // Fourteen digits, from year down to second, so two saves in the same second get the same
        // name.
        val imageName = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        // Stays null unless a branch finishes, which decides the task posted at the end.
        var finalUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val externalContentUri = MediaStore.Images.Media.getContentUri("external_primary")
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.TITLE, imageName)
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName)
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, TimeHelper.formatTime(TimeHelper.currentTime(), "AR"))
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis())

            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            // The item stays hidden from other apps until this flag is reset after the bytes are
            // written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

            val resolver = ShopeeApplication.instance.contentResolver

            // Insert can return null; then nothing is written and the error task is posted.
            val uri = resolver.insert(externalContentUri, values)

            if (uri != null) {
                try {
                    resolver.openFileDescriptor(uri, "w", null).use { pfd ->
                        val input = FileInputStream(file)
                        val output = FileOutputStream(pfd!!.fileDescriptor)
                        input.use { _ -> output.use { fout ->
                            val buffer = ByteArray(4 * 2048) // or other buffer size
                            var read: Int
                            // Copies in 8 KiB chunks until read returns -1 at end of file.
                            while (input.read(buffer).also { read = it } > 0) {
                                fout.write(buffer, 0, read)
                            }
                        } }
                    }

                    // Cleared so the update touches only the pending flag and rewrites no other
                    // column.
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)

                    finalUri = uri

                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removes the half-written row so no pending entry is left behind; finalUri
                    // stays null.
                    resolver.delete(uri, null, null)
                }
            }
        } else {
            try {
                val mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                mediaStorageDir.mkdirs()
                val mediaFile = File(mediaStorageDir, "${imageName}.${file.extension}")
                // Overwrite is true, so a file with the same timestamp name is replaced.
                file.copyTo(mediaFile, true, 8 * 1024)
                // Registers the copy with the media store so galleries list it; with no callback,
                // the scan is not awaited.
                MediaScannerConnection.scanFile(
                    ShopeeApplication.instance.applicationContext,
                    arrayOf(mediaFile.path),
                    null,
                    null
                );
                finalUri = Uri.fromFile(mediaFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if(finalUri != null) {
            UiThreadExecutor.runTask("", ImageUriResultTask(this, finalUri), 0L)
        } else {
            UiThreadExecutor.runTask("", ErrorMessageTask(this, "Error saving file to device album"), 0L)
        }
    }
}
