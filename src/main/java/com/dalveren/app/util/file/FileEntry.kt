package com.dalveren.app.util.file

/**
 * One file of a chat message's attachment that must reach the file server before the message is
 * sent (see ChatFileUploaderFactory). getUploadState runs the upload and says how it went.
 */
interface FileEntry {
    fun getUploadState(): FileEntryType

    sealed class FileEntryType {
        /** The upload failed; a retryable failure may succeed on a later run of the job. */
        class MediaUploadFailedState(val isRetryable: Boolean) : FileEntryType()

        object MediaUploadSuccessState : FileEntryType()
    }
}
