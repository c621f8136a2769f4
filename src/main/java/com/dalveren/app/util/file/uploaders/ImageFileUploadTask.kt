/*
 * Reports the upload state of one chat image as a `FileEntry`. It resolves the local path from the
 * image id and server id, and a missing file is a failure that cannot be retried. When both a
 * positive server id and a URL are present, it uploads the file. Otherwise it only asks the
 * uploader for the image's current status.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.file.FileEntry
import com.dalveren.app.util.file.FileUploader
import java.io.File
import javax.inject.Inject

class ImageFileUploadTask(
    val imageId: String,
    val serverUrl: String?,
    val serverId: Int
) :
    FileEntry {

    @Inject
    lateinit var fileUploader: FileUploader

    /**
     * Injection runs during construction, so `fileUploader` is set before `getUploadState` can be
     * called.
     */
    init {
        val appComponent = ShopeeApplication.get().appComponent
        appComponent.injectImageFileUploadTask(this)
    }

    override fun getUploadState(): FileEntry.FileEntryType {
        val path = BBPathManager.AppManagerLocator.getImageFilePath(imageId, serverId)
        val file = File(path)
        if (!file.exists()) {
            return FileEntry.FileEntryType.MediaUploadFailedState(isRetryable = false)
        }

        val uploadResult = if (serverId > 0 && serverUrl != null) {
            fileUploader.upload(imageId, path, serverUrl, 4096)
        } else {
            fileUploader.getUploadStatus(imageId)
        }
        // Only a result of 1 counts as success. Any other value, whether from an upload or a
        // status query, is reported as a retryable failure.
        return if (uploadResult != 1) {
            FileEntry.FileEntryType.MediaUploadFailedState(isRetryable = true)
        } else {
            FileEntry.FileEntryType.MediaUploadSuccessState
        }
    }
}
