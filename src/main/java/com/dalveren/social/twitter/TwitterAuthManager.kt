/*
 * Runs an OAuth login through TwitterApi calls. startAuth stores the caller's AuthCallback,
 * requests a token, and opens TwitterAuthPage_ with the authorize URL under request code 126788.
 * The hosting activity must then forward its result to handleActivityResult. That method reads
 * oauth_token and oauth_verifier from the returned URL and exchanges them through
 * ExchangeTokenCallback, which writes the tokens into pref. isLoggedIn reads pref and logout
 * clears it. The exchange step reports through the callback field, so calling startAuth again
 * replaces the listener for a pending exchange.
 */
package com.dalveren.social.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.dalveren.app.twitter.TwitterAuthRedirector
import com.dalveren.app.ui.product.twitter.TwitterAuthPage_
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class TwitterAuthManager(
    context: Context,
    val pref: SharedPreferences,
    private val retrofit: Retrofit,
    private val authRedirector: TwitterAuthRedirector,
) {
    interface AuthCallback {
        fun onSuccess2(data: AccessTokenData)
        fun onError2(msg: String?)
    }

    var callback: AuthCallback? = null
    /**
     * A single Retrofit implementation of TwitterApi, shared by every call this manager makes.
     */
    val api = retrofit.create(TwitterApi::class.java)

    fun startAuth(activity: Activity, callback: AuthCallback?) {
        this.callback = callback

        api.requestToken(RequestTokenBody(""))
            .enqueue(object : Callback<BaseResponse<RequestTokenData>> {
                override fun onResponse(
                    call: Call<BaseResponse<RequestTokenData>>,
                    response: Response<BaseResponse<RequestTokenData>>,
                ) {
                    val data = response.body()
                    // Both HTTP success and a token in the payload are required; the envelope's
                    // error code is not checked.
                    if (response.isSuccessful && data != null && data.data?.oauthToken != null) {
                        val url = "https://api.twitter.com/oauth/authorize?oauth_token=${data.data?.oauthToken}"
                        val intent = Intent(activity, TwitterAuthPage_::class.java)
                        intent.putExtra("twitterUrl", url)
                        // 126788 is the request code checked in handleActivityResult
                        activity.startActivityForResult(intent, 126788, null)
                    } else {
                        // This callback is the startAuth parameter, not the field, so a later
                        // startAuth does not redirect this error. When the body or its message is
                        // null, the response's own text is used.
                        callback?.onError2("requestToken: " + (data?.errorMsg ?: "Failed to redirect to authPage, $response"))
                    }
                }

                override fun onFailure(call: Call<BaseResponse<RequestTokenData>>, t: Throwable) {
                    callback?.onError2("requestToken: " + t.message)
                }
            })
    }

    fun handleActivityResult(requestCode: Int, data: Intent?) {
        // Other request codes return without effect, so the activity can forward all of its
        // results here.
        if (requestCode == 126788) {
            if (data != null) {
                try {
                    val uri = Uri.parse(data.getStringExtra("result"))
                    // A missing parameter throws, and the catch below reports its message through
                    // onError2.
                    val oauthToken = uri.getQueryParameter("oauth_token")
                        ?: throw IllegalArgumentException("OAuth Token is empty")
                    val oauthVerifier = uri.getQueryParameter("oauth_verifier")
                        ?: throw IllegalArgumentException("OAuth Verifier is empty")

                    api.accessToken(OAuthData(oauthToken, oauthVerifier))
                        .enqueue(ExchangeTokenCallback(this))
                } catch (e: Exception) {
                    callback?.onError2(e.message)
                }
            } else {
                callback?.onError2("onActivityResult: Cannot get OAuth Token from Web Login")
            }
        }
    }

    /**
     * Checks only that both keys exist, not what they hold.
     */
    val isLoggedIn: Boolean
        get() = pref.contains("access_token") && pref.contains("access_token_secret")

    fun logout() {
        pref.edit {
            // clear() removes every key in pref, not only the ones written by
            // ExchangeTokenCallback.
            clear()
        }
        // Local state is already gone before this request is sent, and its outcome is ignored.
        api.invalidateAccessToken()
            .enqueue(IgnoreResponseCallback())
    }
}
