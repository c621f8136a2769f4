/*
 * Request-token payload. TwitterAuthManager reads only oauthToken from it, to build the authorize
 * URL.
 */
package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

data class RequestTokenData(
    @SerializedName("oauth_token") var oauthToken: String?,
    @SerializedName("oauth_token_secret") var oauthTokenSecret: String?,
    @SerializedName("oauth_callback_confirmed") var oauthCallbackConfirmed: Boolean
)
