package com.dalveren.addon.file.proto

/**
 * Gets the outcome of opening a file: the id later calls name it by and its path, or an error.
 */
abstract class FileOpenCallback {
    abstract fun onSuccess(id: String, pathToFile: String)

    abstract fun onError(errorCode: Int, errorMessage: String)
}
