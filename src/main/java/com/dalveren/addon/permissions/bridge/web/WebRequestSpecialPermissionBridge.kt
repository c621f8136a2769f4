/*
 * Answers the web bridge call requestSpecialPermission by starting a special-permission request
 * for one named permission, with WebSpecialPermissionListener resolving the web promise when a
 * status arrives. The request is made from the bridge's context cast to Activity. onActivityResult
 * forwards the request code to the same handler created in init, so the request and its outcome
 * meet one object.
 */
package com.dalveren.addon.permissions.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.permissions.PermissionRequestHandler
import com.dalveren.addon.permissions.PermissionsService.PermissionsServiceFactory
import com.dalveren.addon.permissions.proto.PermissionName
import com.dalveren.addon.permissions.proto.StatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class WebRequestSpecialPermissionBridge(context: Context, factory: PermissionsServiceFactory) : BridgeModule<PermissionName, ApiResponse<StatusResponse>>(context, PermissionName::class.java, ApiResponse::class.java as Class<ApiResponse<StatusResponse>>) {
    private val delegate: PermissionRequestHandler

    override fun getModuleName(): String {
        return "requestSpecialPermission"
    }

    override fun onBridgeCalled(request: PermissionName?) {
        // Without a request or a web promise there is nothing to answer, so the call returns
        // silently.
        if (request == null) {
            return
        }
        val webPromise = webPromise ?: return
        try {
            // The context must be an Activity; a failed cast or any other exception lands in the
            // catch and resolves an error response instead.
            delegate.requestPermission(context as Activity, request.name, WebSpecialPermissionListener(webPromise))
        } catch (e: Throwable) {
            // Uses an empty string when the exception carries no message.
            webPromise.resolve(ApiResponse.withErrorMessage(if (e.message == null) "" else e.message!!))
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees the result first; after that only the request code goes to the
        // handler.
        super.onActivityResult(activity, requestCode, resultCode, data)
        delegate.onActivityResult(requestCode)
    }

    init {
        // One handler per bridge instance, created before any call can arrive.
        delegate = PermissionRequestHandler(factory.create(context))
    }
}
