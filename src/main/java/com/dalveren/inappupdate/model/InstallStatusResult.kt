package com.dalveren.inappupdate.model

sealed class InstallStatusResult {
    object Pending : InstallStatusResult()
    object Downloading : InstallStatusResult()
    object Installed : InstallStatusResult()
    /**
     * Unlike InAppUpdateResult.UpdateFailed, this reason is required and cannot be null.
     */
    data class InstallFailed(val reason: String) : InstallStatusResult()
}
