/*
 * Implements the YouTube side of the account API on top of a Google sign-in token helper and the
 * social account service. fetchAccount checks that the read-only scope is granted and compares the
 * last signed-in Google account with the linked record. It then fetches a token on a background
 * executor. linkAccount stores its listener in pendingListener and starts sign-in. The host must
 * forward activity results to onActivityResult, which drives the helper until the callback
 * installed in init answers pendingListener, directly or through YoutubeAccountLinkCallback.
 * unlinkAccount revokes access and reports success once revocation completes.
 */
package com.dalveren.addon.youtubeaccount.impl

import com.dalveren.addon.common.Jsonable
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.addon.socialaccount.SocialAccountService
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.addon.youtubeaccount.YoutubeAccountApi
import com.dalveren.addon.youtubeaccount.proto.FetchAccountListener
import com.dalveren.addon.youtubeaccount.proto.LinkAccountListener
import com.dalveren.addon.youtubeaccount.proto.UnlinkAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.googleapitoken.GoogleAuthHelper
import com.dalveren.googleapitoken.RevokeAccessCallback

class YoutubeAccountProvider(
    appContext: Context,
    val socialAccountRequest: SocialAccountService
) : YoutubeAccountApi {

    companion object {

        /**
         * All-null info is returned as a success to mean "no usable YouTube link" rather than as
         * an error.
         */
        private val UNLINKED_YOUTUBE_RESPONSE = YoutubeAccountInfo(null, null, null, null)
    }

    /**
     * Set by linkAccount and read by the token callback and by YoutubeAccountLinkCallback. Each
     * new link call replaces it, so only the latest caller hears the outcome of sign-in.
     */
    var pendingListener: LinkAccountListener? = null

    /**
     * Public so that YoutubeAccountLinkCallback can revoke access through the same helper
     * instance.
     */
    val googleApiTokenClient = GoogleAuthHelper(appContext)

    /**
     * The same scope list drives the grant check, sign-in and token fetch, so changing it affects
     * all three.
     */
    private val tokenScopes = listOf("https://www.googleapis.com/auth/youtube.readonly")

    init {
        // The helper holds a single callback, installed once here. onActivityResult also calls it
        // directly to report cancels and failures.
        googleApiTokenClient.callback =
            object : GoogleAuthHelper.TokenCallback {
                // tokenPair is passed through unchanged as the token in the reported info. The
                // account is reread from the last Google sign-in rather than taken from the
                // helper.
                override fun onSuccess(tokenPair: String) {
                    val googleAccount = GoogleSignIn.getLastSignedInAccount(
                        googleApiTokenClient.appContext.applicationContext
                    )
                    if (googleAccount == null) {
                        pendingListener?.onResponse(
                            DataResponse.error<Jsonable>(
                                1,
                                "LastGoogleSignInAccount is null!"
                            )
                        )
                    } else if (TextUtils.isEmpty(googleAccount.id)) {
                        pendingListener?.onResponse(
                            DataResponse.error<Jsonable>(
                                1,
                                "googleAccount.id is empty!"
                            )
                        )
                    } else {
                        // The linked record is fetched before answering so
                        // YoutubeAccountLinkCallback can reject a Google account that differs from
                        // the linked one.
                        socialAccountRequest.fetchAccount(
                            SocialAccountType.GOOGLE, YoutubeAccountLinkCallback(this@YoutubeAccountProvider, googleAccount, tokenPair)
                        )
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    // A throwable with no message produces an empty error string under code 1.
                    pendingListener?.onResponse(
                        DataResponse.error<Jsonable>(
                            1,
                            throwable.message ?: ""
                        )
                    )
                }

                override fun onCancel() {
                    // Code 200 separates a user cancel from the code 1 used for other failures.
                    pendingListener?.onResponse(
                        DataResponse.error<Jsonable>(
                            200,
                            "User Cancelled"
                        )
                    )
                }
            }
    }

    override fun fetchAccount(listener: FetchAccountListener) {
        // Without the scope granted, the service is not queried and the caller gets the all-null
        // info as a success.
        if (!googleApiTokenClient.hasScopes(tokenScopes)) {
            listener.onResponse(DataResponse.success<Jsonable>(UNLINKED_YOUTUBE_RESPONSE))
            return
        }
        socialAccountRequest.fetchAccount(
            SocialAccountType.GOOGLE, object : SocialAccountListener {

                override fun onAccountFetched(data: LinkedSocialAccountInfo) {
                    val linkedUid = data.id
                    val googleAccount = GoogleSignIn.getLastSignedInAccount(
                        googleApiTokenClient.appContext.applicationContext
                    )
                    if (googleAccount == null) {
                        listener.onResponse(
                            DataResponse.error<Jsonable>(
                                1,
                                "LastGoogleSignInAccount is null!"
                            )
                        )
                        return
                    }
                    if (TextUtils.isEmpty(googleAccount.id)) {
                        listener.onResponse(
                            DataResponse.error<Jsonable>(
                                1,
                                "googleAccount.id is empty!"
                            )
                        )
                        return
                    }
                    // A signed-in account that differs from a non-empty linked id is treated as
                    // unlinked: access is revoked, and then the caller gets the all-null info.
                    if (!TextUtils.isEmpty(linkedUid) && googleAccount.id != linkedUid) {
                        googleApiTokenClient.revokeAccess2(
                            object : RevokeAccessCallback {
                                override fun onComplete() {
                                    listener.onResponse(
                                        DataResponse.success<Jsonable>(
                                            UNLINKED_YOUTUBE_RESPONSE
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
                    // Token fetching blocks, so it runs off the calling thread
                    org.androidannotations.api.BackgroundExecutor.execute({
                        try {
                            val tokenPair = googleApiTokenClient.fetchToken(tokenScopes)
                            val response = YoutubeAccountInfo(
                                googleAccount.id,
                                googleAccount.email,
                                googleAccount.displayName,
                                tokenPair
                            )
                            listener.onResponse(DataResponse.success<Jsonable>(response))
                        } catch (e: UserRecoverableAuthException) {
                            // An auth error that needs user interaction is reported as the
                            // all-null success, not as an error, so fetching opens no screen.
                            listener.onResponse(
                                DataResponse.success<Jsonable>(
                                    UNLINKED_YOUTUBE_RESPONSE
                                )
                            )
                        } catch (e: Exception) {
                            // Any other exception is reported with code 1, using fixed text when
                            // the exception has no message.
                            listener.onResponse(
                                DataResponse.error<Jsonable>(
                                    1,
                                    e.message ?: "Fetch token error!"
                                )
                            )
                        }
                    }, 0L)
                }

                override fun onError(code: Int, errorMessage: String) {
                    // Every service error code collapses to 1 here, keeping only the message.
                    listener.onResponse(
                        DataResponse.error<Jsonable>(1, errorMessage)
                    )
                }
            }
        )
    }

    override fun linkAccount(activity: Activity, listener: LinkAccountListener) {
        // Stored before sign-in starts because the result arrives later through onActivityResult
        // and the helper callback.
        pendingListener = listener
        googleApiTokenClient.signIn(activity, tokenScopes)
    }

    override fun unlinkAccount(listener: UnlinkAccountListener) {
        // Only onComplete answers the unlink listener, and it does so with an empty success.
        val clearListener = ClearTokenListener(listener)
        googleApiTokenClient.revokeAccess2(clearListener)
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Request codes other than these two are ignored, so the host can forward every activity
        // result here.
        when (requestCode) {
            // Result of the Google sign-in screen
            7749 -> {
                try {
                    // getResult throws ApiException on failure. The returned account is discarded
                    // because the token callback rereads the last signed-in account.
                    GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
                        ApiException::class.java
                    )

                    // Resolve scopes after login
                    googleApiTokenClient.signIn(
                        activity,
                        googleApiTokenClient.requestedScopes ?: tokenScopes
                    )
                } catch (exception: com.google.android.gms.common.api.ApiException) {
                    // A user cancel maps to onCancel, which gives code 200 to pendingListener. Any
                    // other status maps to onFailure, which gives code 1.
                    val isCancel =
                        exception.statusCode == com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    if (isCancel) {
                        googleApiTokenClient.callback?.onCancel()
                    } else {
                        googleApiTokenClient.callback?.onFailure(exception)
                    }
                } catch (exception: Exception) {
                    googleApiTokenClient.callback?.onFailure(exception)
                }
            }

            // Result of the follow-up screen; on success the sign-in is retried
            7750 -> {
                // Sign-in is retried with the helper's recorded scopes, falling back to the
                // YouTube scope when none are recorded. Any result other than RESULT_OK counts as
                // a cancel.
                if (resultCode == Activity.RESULT_OK) {
                    googleApiTokenClient.signIn(activity, googleApiTokenClient.requestedScopes ?: tokenScopes)
                } else {
                    googleApiTokenClient.callback?.onCancel()
                }
            }
        }
    }

    /**
     * Adapts access revocation to the unlink listener. Its onFailure and onSuccess are empty, so
     * only onComplete produces a response.
     */
    class ClearTokenListener(private val listener: UnlinkAccountListener) : RevokeAccessCallback {

        override fun onComplete() {
            listener.onResponse(
                DataResponse.success<Jsonable>()
            )
        }

        override fun onFailure(e: Exception) {}

        override fun onSuccess() {}
    }
}
