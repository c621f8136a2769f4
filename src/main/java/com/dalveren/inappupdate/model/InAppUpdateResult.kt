package com.dalveren.inappupdate.model

/**
 * Outcome of an update flow; only UpdateFailed carries data, and its reason may be null.
 */
sealed class InAppUpdateResult {
    object Pending : InAppUpdateResult()
    object Unknown : InAppUpdateResult()
    object Downloaded : InAppUpdateResult()
    object Installed : InAppUpdateResult()
    object NotAvailable : InAppUpdateResult()

    data class UpdateFailed(val reason: String? = null) : InAppUpdateResult()
    object Cancelled : InAppUpdateResult()
}
