package com.dalveren.inappupdate.model

sealed class InstallStatusResult {
    object Pending : InstallStatusResult()
    object Downloading : InstallStatusResult()
    object Installed : InstallStatusResult()
    /**
     * Unlike InAppUpdateResult.Failed, this reason is required and cannot be null.
     */
    data class Failed(val reason: String) : InstallStatusResult()
}
