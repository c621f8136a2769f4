/*
 * Answers the web bridge call checkSpecialPermission by looking up the status of one named special
 * permission and resolving the web promise with it wrapped in ApiResponse. The handler and its
 * PermissionsService are created once in init from the factory and context. Unlike the request
 * bridge, it needs no activity and handles no activity result.
 */
package com.dalveren.addon.permissions.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.permissions.FunctionCallbackAdapter
import com.dalveren.addon.permissions.PermissionRequestHandler
import com.dalveren.addon.permissions.PermissionsService.PermissionsServiceFactory
import com.dalveren.addon.permissions.proto.PermissionName
import com.dalveren.addon.permissions.proto.StatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class WebCheckSpecialPermissionBridge(context: Context, factory: PermissionsServiceFactory) : BridgeModule<PermissionName, ApiResponse<StatusResponse>>(context, PermissionName::class.java, ApiResponse::class.java as Class<ApiResponse<StatusResponse>>) {
    private val delegate: PermissionRequestHandler

    override fun getModuleName(): String {
        return "checkSpecialPermission"
    }

    override fun onBridgeCalled(request: PermissionName?) {
        // A null request, or no web promise to answer, makes the call return without resolving
        // anything.
        if (request == null) {
            return
        }
        val webPromise = webPromise ?: return
        delegate.sendStatus(request.name, FunctionCallbackAdapter { response: StatusResponse ->
            webPromise.resolve(ApiResponse.withData(response))
        })
    }

    init {
        // The service comes from the factory with the bridge's context, and one handler serves
        // every call to this bridge.
        delegate = PermissionRequestHandler(factory.create(context))
    }
}
