/*
 * Answers the web bridge call "hasPassword" by asking the shared provider whether a password is
 * set and sending back status 1 or 0, wrapped by ApiResponse.withData.
 */
package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderRegistry
import com.dalveren.addon.userinfo.proto.HasPasswordInfo
import com.dalveren.app.appuser.AccountInfoProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class HasPasswordBridge(context: Context) : BridgeModule<Void, ApiResponse<HasPasswordInfo>?>(
    context,
    Void::class.java,
    ApiResponse::class.java as Class<ApiResponse<HasPasswordInfo>?>
) {
    /**
     * The !! throws at construction if the registry has no provider yet.
     */
    private val provider: UserInfoProvider = UserInfoProviderRegistry.provider!!

    override fun onBridgeCalled(params: Void?) {
        sendResponse(
            ApiResponse.withData(
                HasPasswordInfo(status = if ((provider as AccountInfoProvider).isPasswordSet()) 1 else 0)
            )
        )
    }

    override fun getModuleName(): String {
        return "hasPassword"
    }
}
