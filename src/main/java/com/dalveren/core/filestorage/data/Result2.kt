package com.dalveren.core.filestorage.data

/**
 * The outcome of a file storage operation: the value on success, or the reason it failed.
 */
sealed class Result2<T> {
    data class Success<T>(@JvmField val result: T) : Result2<T>()
    data class Failure<T>(@JvmField val reason: String) : Result2<T>()
}
