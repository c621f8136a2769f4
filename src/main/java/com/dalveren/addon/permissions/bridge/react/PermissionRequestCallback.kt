/*
 * Converts the result of a runtime permission request made through the current activity into a
 * JSON ApiResponse string and resolves the wrapped React promise with it.
 */
package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class PermissionRequestCallback(private val promise: PromiseResolver<PermissionResponseData>) : PermissionsService.PermissionResultCallback {
    override fun onResult(resultList: List<Boolean?>?,
                          authorizationStatuses: List<Int>?,
                          popupTapAction: PopupTapAction) {
        // The popup tap action crosses the bridge as its enum ordinal, so reordering the
        // PopupTapAction constants changes the number JS receives; both lists go to
        // PermissionResponseData as given, nulls included.
        promise.promise.resolve(JsonConfig.gson.toJson(
                ApiResponse.withData(PermissionResponseData(
                        resultList, authorizationStatuses, popupTapAction.ordinal))))
    }

}
