/*
 * Bridges Play install state callbacks to a caller suspended on an InstallStatusResult. Each final
 * status resumes the continuation with a mapped result and then unregisters
 * updateImpl.installListener from updateImpl.appUpdateManager. Pending, downloading and installing
 * states are ignored, so the caller keeps waiting.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.dalveren.filepreview.resumeWithSafely
import com.dalveren.inappupdate.model.InstallStatusResult
import kotlinx.coroutines.CancellableContinuation

internal class InstallStateListener(
    private val continuation: CancellableContinuation<InstallStatusResult>,
    private val updateImpl: InAppUpdateImpl
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.UNKNOWN -> {
                continuation.resumeWithSafely(InstallStatusResult.InstallFailed("unknown error"))
                val manager = updateImpl.appUpdateManager
                // Removes the listener that updateImpl currently holds; if installListener is
                // null, nothing is unregistered and later states still arrive here.
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
            // Intermediate states leave the continuation suspended, and only the branches that
            // resume also unregister.
            InstallStatus.PENDING -> { } // do nothing
            InstallStatus.DOWNLOADING -> { } // do nothing
            InstallStatus.DOWNLOADED -> {
                // A finished download resumes the caller with Downloading, without waiting for
                // INSTALLED.
                continuation.resumeWithSafely(InstallStatusResult.Downloading)
                val manager = updateImpl.appUpdateManager
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
            InstallStatus.INSTALLING -> { } // do nothing
            InstallStatus.INSTALLED -> {
                continuation.resumeWithSafely(InstallStatusResult.Installed)
                val manager = updateImpl.appUpdateManager
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
            InstallStatus.FAILED -> {
                // The failure message carries the install error code reported by this state.
                continuation.resumeWithSafely(InstallStatusResult.InstallFailed("error code = ${state.installErrorCode()}"))
                val manager = updateImpl.appUpdateManager
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
            InstallStatus.CANCELED -> {
                // A cancelled install resumes the caller with Pending.
                continuation.resumeWithSafely(InstallStatusResult.Pending)
                val manager = updateImpl.appUpdateManager
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
            else -> {
                // Any status not listed above is treated as a failure, with the raw status number
                // in the message.
                continuation.resumeWithSafely(InstallStatusResult.InstallFailed("Unknown install status ${state.installStatus()}"))
                val manager = updateImpl.appUpdateManager
                updateImpl.installListener?.let { manager.unregisterListener(it) }
            }
        }
    }
}
