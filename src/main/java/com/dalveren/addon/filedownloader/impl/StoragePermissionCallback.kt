/*
 * Receives the result of the hinted second storage-permission request made by
 * FileDownloaderImpl.download. A grant queues the download through the same downloader with the
 * saved activity, request and listener. A refusal reports error code 2 to that listener.
 */
package com.dalveren.addon.filedownloader.impl

import android.app.Activity
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PopupTapAction

class StoragePermissionCallback(private val downloader: FileDownloaderImpl,
                                private val activity: Activity,
                                private val request: FileDownloadRequest,
                                private val listener: FileDownloaderCallbacks.DownloadCallback) :
    PermissionsService.PermissionResultCallback {
    override fun onResult(
        acquiredPermissions: List<Boolean>?,
        ungrantedVisionKitFeatures: List<Int>?,
        popupTapAction: PopupTapAction
    ) {
        // The grant rule matches download(): the list must be non-null and non-empty, with the
        // first entry true.
        if (acquiredPermissions != null && acquiredPermissions.lastIndex >= 0 && acquiredPermissions[0]) {
            downloader.enqueueDownload(activity, request, listener)
            return
        } else {
            this.listener.onResult(ApiResponse.withError(2, "No Storage Permission"))
        }
    }

}
