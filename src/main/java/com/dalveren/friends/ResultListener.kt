package com.dalveren.friends

/**
 * Result of a friends operation: onSuccess with the result (none for a plain acknowledgement),
 * onFailed with the error message.
 */
interface ResultListener<T> {
    fun onSuccess(result: T? = null)

    fun onFailed(message: String)
}
