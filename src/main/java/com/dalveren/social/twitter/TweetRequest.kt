/*
 * Request body that pairs an image hash and text with an access token and secret, both of which
 * may be null.
 */
package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

data class TweetRequest(
    @SerializedName("image_hash") val imageHash: String,
    @SerializedName("text") val text: String,
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("access_token_secret") val accessTokenSecret: String?,
)
