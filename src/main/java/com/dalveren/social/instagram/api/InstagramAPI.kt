package com.dalveren.social.instagram.api

import com.google.gson.annotations.SerializedName
import java.io.IOException

/**
 * Instagram Graph API calls made with a user's access token: the user's profile and their media
 * pages, which are appended to imageCache.
 */
interface InstagramAPI {

    val imageCache: ImageCache

    fun getMedia(token: String, nextCursor: String?, prevCursor: String?, limit: Int,
                 listener: ApiListener<MediaResponse>)

    @Throws(IOException::class)
    fun getMediaSync(token: String, nextCursor: String?, prevCursor: String?, limit: Int): MediaResponse

    fun getMoreMedia(token: String, limit: Int, listener: ApiListener<Unit>)

    @Throws(IOException::class)
    fun getMoreMediaSync(token: String, limit: Int)

    fun getCachedMedia(): MutableList<Media>

    fun getProfile(token: String, listener: ApiListener<Profile>)

    @Throws(IOException::class)
    fun getProfileSync(token: String): Profile

    interface ApiListener<T> {
        fun onSuccess(response: T)
        fun onError(code: Int, errorMessage: String)
    }

    data class Media(
        @SerializedName("id") val id: String,
        @SerializedName("media_type") val mediaType: String?,
        @SerializedName("media_url") val mediaUrl: String?
    )

    data class Cursors(@SerializedName("before") val before: String?,
                       @SerializedName("after") val after: String?)

    data class Paging(@SerializedName("cursors") val cursors: Cursors?)

    data class MediaResponse(
        @SerializedName("data") val data: List<Media>,
        @SerializedName("paging") val paging: Paging?
    )

    data class Profile(
        @SerializedName("id") val id: String,
        @SerializedName("username") val username: String?
    )

    data class RefreshTokenResponse(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("expires_in") val expiresIn: Long
    )

    data class Error(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String
    )

    data class ErrorResponse(@SerializedName("error") val error: Error)

    class InstagramApiException(val code: Int, message: String) : IOException(message)
}
