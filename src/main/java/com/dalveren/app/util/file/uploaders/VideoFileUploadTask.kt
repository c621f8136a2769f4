/*
 * Reports the upload state of one chat video as a `FileEntry`. It checks that the video's relative
 * path exists in the external storage type of `FileStorage`, and if not, reports a failure that
 * cannot be retried. Otherwise it resolves that relative path to a local file and uploads it to
 * the URL given at construction. A result of 1 is success, and anything else is a retryable
 * failure.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.file.FileEntry
import com.dalveren.app.util.file.FileUploader
import com.dalveren.core.filestorage.FileStorage
import javax.inject.Inject

class VideoFileUploadTask(
    val videoId: String,
    val serverUrl: String
) : FileEntry {

    @Inject
    lateinit var fileStorage: FileStorage

    @Inject
    lateinit var fileUploader: FileUploader

    /**
     * Both `fileStorage` and `fileUploader` are injected here, before any call to
     * `getUploadState`.
     */
    init {
        val appComponent = ShopeeApplication.get().appComponent
        appComponent.inject(this)
    }

    override fun getUploadState(): FileEntry.FileEntryType {
        val videoPath = BBPathManager.getRelativePathForVideo(videoId)
        if (!fileStorage.hasFile(
                videoPath,
                BBPathManager.EXTERNAL_WRITE_TYPE
            )
        ) {
            return FileEntry.FileEntryType.MediaUploadFailedState(isRetryable = false)
        }

        val serverId = BBPathManager.AppManagerLocator.getVideoServerId(videoId)
        // The upload uses the absolute path of the local file found by `FileStorage`, not the
        // relative path checked above.
        val uploadResult = fileUploader.upload(videoId, fileStorage.getLocalFile(videoPath, BBPathManager.EXTERNAL_WRITE_TYPE).path, serverUrl, 24576)
        return if (uploadResult != 1) {
            FileEntry.FileEntryType.MediaUploadFailedState(isRetryable = true)
        } else {
            FileEntry.FileEntryType.MediaUploadSuccessState
        }
    }
}
