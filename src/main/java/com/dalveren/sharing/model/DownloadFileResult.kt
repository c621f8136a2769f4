package com.dalveren.sharing.model

/**
 * Download result to handle download file task success and failed.
 */
sealed class DownloadFileResult {
    /**
     * Success holds only a path string, not the file contents.
     */
    data class Success(
            val filePath: String
    ) : DownloadFileResult()

    data class Failed(
            val errorMessage: String
    ) : DownloadFileResult()
}
