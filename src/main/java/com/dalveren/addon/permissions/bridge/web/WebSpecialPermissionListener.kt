/*
 * Resolves a web promise with a special-permission status wrapped in a success ApiResponse; the
 * request bridge passes it to PermissionRequestHandler as the result callback.
 */
package com.dalveren.addon.permissions.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.permissions.PermissionRequestHandler.ResultCallback
import com.dalveren.addon.permissions.proto.StatusResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

internal class WebSpecialPermissionListener(private val webPromise: WebPromise<ApiResponse<StatusResponse>>) : ResultCallback {
    override fun onResult(status: StatusResponse) {
        webPromise.resolve(ApiResponse.withData(status))
    }

}
