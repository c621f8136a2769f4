/*
 * Request body for the request-token call, holding only the oauth_callback value.
 */
package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

data class RequestTokenBody(
    @SerializedName("oauth_callback") val oauthCallback: String,
)
