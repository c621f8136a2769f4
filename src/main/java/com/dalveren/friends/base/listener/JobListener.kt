/*
 * Callback for a job's typed result; handling an error is optional and does nothing by default.
 */
package com.dalveren.friends.base.listener

interface JobListener<T> {
    fun onSuccess(data: T)

    fun onError(errMsg: String) {}
}
