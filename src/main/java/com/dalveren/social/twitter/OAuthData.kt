/*
 * Request body that carries the oauth_token and oauth_verifier read from the login result URL.
 */
package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

data class OAuthData(
    @SerializedName("oauth_token") val oauthToken: String,
    @SerializedName("oauth_verifier") val oauthTVerifier: String,
)
