package com.dalveren.addon.file.proto

/**
 * Gets the outcome of a read, write or close on an open file: a message (or the data read), or an
 * error code with its message.
 */
abstract class FileCallback {
    abstract fun onSuccess(successMessage: String)

    abstract fun onError(errorCode: Int, errorMessage: String)
}
