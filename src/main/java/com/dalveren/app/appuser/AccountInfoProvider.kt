/*
 * Answers account questions for the userinfo addon from the locally stored user record, and
 * fetches a login nonce over the network. Each answer reads store.userInfo afresh. ToB accounts
 * get special treatment: they report type 2 and count as neither logged in nor password-set.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.proto.AccountInfoData
import com.dalveren.addon.userinfo.proto.LoginNonceResult
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.network.http.api.LoginNonceApi
import com.dalveren.app.network.http.data.user.GetLoginNonceRequest
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse
import com.dalveren.app.util.client.ClientApiFactory
import java.io.IOException

internal class AccountInfoProvider constructor(
    private val store: DataStore,
    private val loginNonceApi: LoginNonceApi,
) : UserInfoProvider {
    /** The store the account is read from, for the React bridge's session read. */
    val userStore: DataStore get() = store

    /**
     * Logged-in here means a non-zero userId. No stored record gives userId 0 and type 0, while a
     * record with id 42 gives type 2 for a ToB account and 1 otherwise.
     */
    override fun getAccountInfo(key: String?): AccountInfoData {
        val userInfo = store.userInfo
        val userId = userInfo?.userId ?: 0L

        val isUserLoggedIn = userId != 0L
        val accountType = when {
            !isUserLoggedIn -> 0
            ClientApiFactory.BusinessAccountInfo.isToBAccount() -> 2
            else -> 1
        }
        val shopId = userInfo?.shopId?.toString()
        return AccountInfoData
            .Builder()
            .userId(userId.toString())
            .shopId(shopId)
            .username(userInfo?.username)
            .token(userInfo?.token)
            .type(accountType)
            .build()
    }

    override fun isPasswordSet(): Boolean {
        val userInfo = store.userInfo
        val isPwdSet = userInfo?.hasPassword() ?: false
        return isPwdSet && !ClientApiFactory.BusinessAccountInfo.isToBAccount()
    }

    /**
     * Uses the stored isLoggedIn flag rather than userId, so its answer can differ from
     * getAccountInfo's account type.
     */
    override fun isUserLoggedIn(): Boolean {
        val userInfo = store.userInfo
        val isLoggedIn = userInfo?.isLoggedIn ?: false
        return isLoggedIn && !ClientApiFactory.BusinessAccountInfo.isToBAccount()
    }

    @Throws(IOException::class)
    override fun fetchLoginNonce(): LoginNonceResult {
        // This is a blocking Retrofit call, so it must not run on the main thread. IOException
        // propagates, and a null body, which Retrofit gives for non-2xx responses, ends in a
        // RuntimeException.
        val response: GetLoginNonceResponse? = loginNonceApi.getLoginNonce(GetLoginNonceRequest.EMPTY).execute().body()
        return if (response != null) {
            LoginNonceResult(
                response.errorCode,
                response.data?.nonce,
                response.errorMsg,
            )
        } else {
            throw RuntimeException(
                "Nonce response is not suitable with ${GetLoginNonceResponse::class.java.name}",
            )
        }
    }
}
