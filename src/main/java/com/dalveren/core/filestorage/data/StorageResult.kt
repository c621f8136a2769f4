/*
 * Outcome of a storage call: a typed result or a failure reason.
 */
package com.dalveren.core.filestorage.data

sealed class StorageResult<T> {
    data class Success<T>(val result: T) : StorageResult<T>()
    data class Failure<T>(val reason: String) : StorageResult<T>()
}
