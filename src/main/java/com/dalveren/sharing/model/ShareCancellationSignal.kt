package com.dalveren.sharing.model

import kotlinx.coroutines.Job

/**
 * Returned by Sharing.share: cancels that share's job (its download and its callback).
 */
class ShareCancellationSignal(private val job: Job) {
    fun cancel() {
        job.cancel()
    }
}
