package com.dalveren.addon.userinfo

import com.dalveren.addon.userinfo.proto.AccountInfoData
import com.dalveren.addon.userinfo.proto.LoginNonceResult
import java.io.IOException

/**
 * The host app's source of the signed-in account for the user-info bridges (web and React). The app
 * sets one on UserInfoProviderRegistry.
 */
interface UserInfoProvider {
    fun getAccountInfo(key: String?): AccountInfoData

    fun isPasswordSet(): Boolean

    fun isUserLoggedIn(): Boolean

    @Throws(IOException::class)
    fun fetchLoginNonce(): LoginNonceResult
}
