/*
 * Handles the web bridge call isAppInstalled by checking the given package name with the injected
 * checker, sending exactly one response per call.
 */
package com.dalveren.addon.installedchecker.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.installedchecker.AppInstalledChecker
import com.dalveren.addon.installedchecker.proto.AppInstalledParam
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class IsAppInstalledBridge(context: Context, private val provider: AppInstalledChecker)
  : BridgeModule<AppInstalledParam, ApiResponse<Jsonable>>(context, AppInstalledParam::class.java, ApiResponse::class.java as Class<ApiResponse<Jsonable>>) {
  override fun onBridgeCalled(params: AppInstalledParam?) {
    // Null parameters, a null name and an empty name all get the same error message, while a name
    // made only of spaces is passed on to the checker.
    if (params == null || params.packageName == null || params.packageName.isEmpty()) {
      sendResponse(ApiResponse.withErrorMessage("Package name is empty"))
    } else {
      // An app that is not installed yields an empty error with no message, so callers tell it
      // apart from bad input only by the message.
      sendResponse(if (provider.isInstalled(context, params.packageName)) ApiResponse.emptySuccess() else ApiResponse.emptyError())
    }
  }

  override fun getModuleName() = "isAppInstalled"
}
