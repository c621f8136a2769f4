/*
 * Finishes a YouTube link attempt once the social account service returns the linked Google
 * record. It compares that record's id with the signed-in Google account and answers the
 * provider's pending listener. A mismatch revokes access and reports error code 100 with the
 * service's link error message. A match, or an empty linked id, reports the account's id, email,
 * display name and token as success.
 */
package com.dalveren.addon.youtubeaccount.impl

import com.dalveren.addon.common.Jsonable
import android.text.TextUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.googleapitoken.RevokeAccessCallback

internal class YoutubeAccountLinkCallback(
    val provider: YoutubeAccountProvider,
    val account: GoogleSignInAccount,
    val token: String
) : SocialAccountListener {

    override fun onAccountFetched(data: LinkedSocialAccountInfo) {
        // An empty linked id counts as nothing linked yet, so it passes. For example, a linked id
        // of "" with account id "a1" reaches the success branch, while a linked "b2" against "a1"
        // revokes access first.
        if (!TextUtils.isEmpty(data.id) && account.id != data.id) {
            provider.googleApiTokenClient.revokeAccess2(
                object : RevokeAccessCallback {
                    override fun onComplete() {
                        provider.pendingListener?.onResponse(
                            DataResponse.error<Jsonable>(
                                100,
                                provider.socialAccountRequest.getLinkErrorMessage(data)
                            )
                        )
                    }

                    override fun onSuccess() {
                    }

                    override fun onFailure(e: Exception) {
                    }
                }
            )
            return
        }
        provider.pendingListener?.onResponse(
            DataResponse.success<Jsonable>(
                YoutubeAccountInfo(
                    account.id,
                    account.email,
                    account.displayName,
                    token
                )
            )
        )
    }

    /**
     * Fetch failures are answered with code 1 and the service's message, and the service's own
     * code is dropped.
     */
    override fun onError(code: Int, errorMessage: String) {
        provider.pendingListener?.onResponse(
            DataResponse.error<Jsonable>(
                1,
                errorMessage
            )
        )
    }
}
