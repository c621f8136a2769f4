/*
 * Checks permissions through PermissionsService and reports a StatusResponse code to a callback.
 * requestPermission answers at once when the status is null or granted. Otherwise it launches the
 * status intent with code 999999 and stores the request. The host must then forward
 * onActivityResult so the status is re-checked and delivered. Only one pending request is held, so
 * a later request replaces an earlier one before its result arrives.
 */
package com.dalveren.addon.permissions

import android.app.Activity
import com.dalveren.addon.permissions.proto.StatusResponse

class PermissionRequestHandler(private val provider: PermissionsService) {
    private var pendingRequest : PendingRequest? = null
    fun sendStatus(permission: String?, callback: ResultCallback) {
        val status = provider.checkPermission(permission)
        // 0 = granted, 1 = not granted, 2 = no status available
        val result = StatusResponse(
            when {
                status == null -> 2
                status.isGranted() -> 0
                else -> 1
            }
        )
        callback.onResult(result)
    }

    fun onActivityResult(requestCode : Int) {
        when(requestCode) {
            // Other request codes are ignored and leave any pending request in place.
            999999 -> {
                pendingRequest?.also { req ->
                    sendStatus(req.permission, req.callback)
                    pendingRequest = null
                }
            }
        }
    }

    fun requestPermission(activity: Activity, permission: String?, callback: ResultCallback) {
        val status = provider.checkPermission(permission)
        if (status == null || status.isGranted()) {
            // Already granted / not supported
            sendStatus(permission, callback)
        } else {
            // Request permission
            // Store data to wait result in onActivityResult
            activity.startActivityForResult(status.intent, 999999)
            pendingRequest = PendingRequest(permission, callback)
        }
    }

    interface ResultCallback {
        fun onResult(response: StatusResponse)
    }

    class PendingRequest(val permission: String?, val callback: ResultCallback)
}
