package com.dalveren.addon.imagepicker

/**
 * Outcome of an image picker call: the value, a failure with its message (null when there is
 * none), or a cancelled pick.
 */
sealed class ImagePickerResult<out T> {
    data class Success<out T>(val value: T) : ImagePickerResult<T>()

    data class Failure(val message: String?) : ImagePickerResult<Nothing>()

    object Cancelled : ImagePickerResult<Nothing>()
}
