/*
 * Holds the file storage, root folder name, provider authority and HTTP client as one immutable
 * value.
 */
package com.dalveren.sharing

import com.dalveren.core.filestorage.FileStorage
import okhttp3.OkHttpClient

data class FileDownloadConfig @JvmOverloads constructor(
    val fileStorage: FileStorage,
    val fileDownloadRootFolderName: String,
    val fileProviderAuthority: String,
    val okHttpClient: OkHttpClient = OkHttpClient()
)
