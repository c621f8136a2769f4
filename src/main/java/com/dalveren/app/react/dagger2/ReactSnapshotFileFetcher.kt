/*
 * Supplies a fresh snapshot image file for a given extension from the app's external writable
 * storage, returning null on any failure.
 */
package com.dalveren.app.react.dagger2

import androidx.arch.core.util.Function
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.core.filestorage.data.Result2 as Response
import java.io.File

object ReactSnapshotFileFetcher : Function<String, File> {

    override fun apply(fileExt: String): File? {
        var file: File? = null
        try {
            // For example, "jpg" gives ReactNative-snapshot-image.jpg, so each extension reuses
            // one fixed path.
            val name = "ReactNative-snapshot-image.$fileExt"

            val fileStorage = ShopeeApplication.get().appSession.fileStorage()
            val relativePath = BBPathManager.getRelativePath(name)
            val accessType = BBPathManager.EXTERNAL_WRITE_TYPE

            // delete old one if exist
            if (fileStorage.hasFile(relativePath, accessType)) {
                fileStorage.deleteFile(relativePath, accessType)
            }

            // A non-Success response makes this cast throw, so the catch returns null.
            val infoResponse = fileStorage.fetchFile(relativePath, accessType) as Response.Success<File>
            file = infoResponse.result

            return file
        } catch (e: Exception) {
            return null
        }
    }
}
