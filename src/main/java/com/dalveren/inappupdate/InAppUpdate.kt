package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import kotlinx.coroutines.CoroutineDispatcher

/** An in-app update flow: checks for an update, runs it, and is stopped with its host. */
interface InAppUpdate {

    /** Starts the update of the given type; the result is delivered on resultDispatcher. */
    fun start(inAppUpdateType: InAppUpdateType, resultCallback: ResultCallback, resultDispatcher: CoroutineDispatcher)

    /** Reports whether an update is available; the answer is delivered on resultDispatcher. */
    fun isUpdateAvailable(callback: UpdateAvailableCallback, resultDispatcher: CoroutineDispatcher)

    /** Cancels any running check or flow and unregisters listeners. */
    fun stop()

    interface ResultCallback {
        fun onResult(inAppUpdateResult: InAppUpdateResult)
    }

    interface UpdateAvailableCallback {
        fun onUpdateAvailable(available: Boolean)
    }
}
