/*
 * Answers the web bridge call "isLoggedIn" by reading the login state from the shared provider and
 * sending it back wrapped by ApiResponse.withData, without using the request parameters.
 */
package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderRegistry
import com.dalveren.addon.userinfo.proto.IsLoggedInInfo
import com.dalveren.addon.userinfo.proto.IsLoggedInRequest
import com.dalveren.app.appuser.AccountInfoProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class IsLoggedInBridge(context: Context) :
    BridgeModule<IsLoggedInRequest, ApiResponse<IsLoggedInInfo>?>(
        context,
        IsLoggedInRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<IsLoggedInInfo>?>
    ) {

    /**
     * Fetched once; the !! throws if no provider is registered before this bridge is built.
     */
    private val provider: UserInfoProvider = UserInfoProviderRegistry.provider!!

    override fun onBridgeCalled(params: IsLoggedInRequest?) {
        sendResponse(ApiResponse.withData(IsLoggedInInfo(isLoggedIn = (provider as AccountInfoProvider)
            .isUserLoggedIn())))
    }

    override fun getModuleName(): String {
        return "isLoggedIn"
    }
}
