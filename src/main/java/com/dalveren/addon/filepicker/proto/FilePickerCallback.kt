package com.dalveren.addon.filepicker.proto

/**
 * Gets the files the user picked (copied where the page can read them), or why picking failed.
 */
interface FilePickerCallback {
    fun onFilesPicked(files: List<FileData>)

    fun onError(errorCode: Int, message: String)
}
