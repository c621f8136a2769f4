/*
 * Starts file downloads through the system DownloadManager into the public Downloads directory.
 * The download goes through storage permission first only below API 29. download() does the
 * permission check, and on success both it and StoragePermissionCallback call enqueueDownload().
 * Every path reports exactly one ApiResponse to the caller's listener. Errors map to codes 1 (any
 * other exception), 2 (no permission or IllegalStateException) and 3 (IllegalArgumentException).
 */
package com.dalveren.addon.filedownloader.impl

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.ar.R
import java.io.File

class FileDownloaderImpl(private val permissionHandler: PermissionsService) : FileDownloaderCallbacks {
    /**
     * showHint picks what happens after a first refusal: a second request with an explanation, or
     * an immediate error.
     */
    fun download(
        activity: Activity,
        request: FileDownloadRequest,
        showHint: Boolean,
        listener: FileDownloaderCallbacks.DownloadCallback
    ) {
        // No storage permission is requested on API 29 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            enqueueDownload(activity, request, listener)
            return
        }

        // Only exceptions thrown while the permission request is being made land in this catch,
        // and they are reported as code 1.
        try {
            permissionHandler.requestPermissions(
                activity,
                PermissionRequest3(listOf("storage")),
                object : PermissionsService.PermissionResultCallback {

                override fun onResult(
                    acquiredPermissions: List<Boolean>?,
                    ungrantedVisionKitFeatures: List<Int>?,
                    popupTapAction: PopupTapAction
                ) {
                    // A granted result needs a non-empty list whose first entry is true. Any later
                    // entries are ignored.
                    if (acquiredPermissions != null && acquiredPermissions.lastIndex >= 0 && acquiredPermissions[0]) {
                        enqueueDownload(activity, request, listener)
                        return
                    }

                    // This second request shows the hint string, and StoragePermissionCallback
                    // decides its outcome.
                    if (showHint) {
                        permissionHandler.requestPermissionsFromActivity(activity,
                            PermissionRequest3(activity.getString(R.string.sp_store_file_permission_hint),
                                    null,
                                    listOf("storage")),
                            StoragePermissionCallback(this@FileDownloaderImpl, activity, request, listener)
                        )
                    } else {
                        // No hint was requested, so the refusal is reported right away as code 2.
                        listener.onResult(ApiResponse.withError(2, "No Storage Permission"))
                    }
                }
            }
            )
        } catch (e: Exception) {
            listener.onResult(ApiResponse.withError(1, e.message ?: ""))
        }
    }

    /**
     * Here permission is assumed to be already settled. download() calls this, and so does
     * StoragePermissionCallback.
     */
    fun enqueueDownload(context: Context,
                        request: FileDownloadRequest,
                        listener: FileDownloaderCallbacks.DownloadCallback) {
        try {
            val url = Uri.parse(request.url)
            val fileName = request.fileName ?: url.lastPathSegment
            // The cookies stored for this url in the WebView cookie store go out as a Cookie
            // header. The title falls back to the file name.
            val downloadRequest = DownloadManager.Request(url)
                .setTitle(request.title ?: fileName)
                .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(request.url))
                .setDescription(request.description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, checkDownloadSubPath(fileName))
            // The manager comes from the passed context, which is the Activity on both calling
            // paths.
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            downloadManager.enqueue(downloadRequest)

            // Success is reported once the download is queued, not when it finishes.
            listener.onResult(ApiResponse.emptySuccess())
        } catch (e: IllegalArgumentException) {
            // This also catches the "Invalid file name" failure thrown by checkDownloadSubPath.
            listener.onResult(ApiResponse.withError(3, e.message ?: ""))
        } catch (e: IllegalStateException) {
            listener.onResult(ApiResponse.withError(2, e.message ?: ""))
        } catch (e: Exception) {
            listener.onResult(ApiResponse.withError(1, e.message ?: ""))
        }
    }

    /**
     * Returns fileName unchanged only if its canonical path lies strictly inside Downloads.
     * "docs/a.pdf" passes, while "../a.pdf" and "." fail the require check.
     */
    private fun checkDownloadSubPath(fileName: String?): String? {
        if (fileName == null) return null
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Canonical paths resolve ".." and links, so the prefix test compares the real locations.
        val basePath = base.canonicalPath
        val targetPath = File(base, fileName).canonicalPath
        // Appending the separator makes the name of the Downloads directory itself fail. It also
        // rejects a sibling such as "Downloads2".
        require(targetPath.startsWith(basePath + File.separator)) { "Invalid file name" }
        return fileName
    }
}
