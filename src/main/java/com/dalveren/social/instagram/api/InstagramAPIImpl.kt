/*
 * Fetches a user's media pages and profile from the Instagram Graph API over OkHttp, each in an
 * async form that reports to a listener and a sync form that returns or throws. getMoreMedia and
 * getMoreMediaSync page forward from the cursor held in imageCache, and updateMediaCache appends
 * each page and records whether another page exists. On a failed sync response, the body is parsed
 * as an ErrorResponse and thrown as an InstagramApiException with its code and message. Once
 * endReached is set, both paging methods return without sending a request.
 */
package com.dalveren.social.instagram.api

import com.google.gson.Gson
import com.dalveren.sdk.getAsync
import com.dalveren.sdk.getSync
import okhttp3.OkHttpClient

internal class InstagramAPIImpl(
    private val httpClient: OkHttpClient
) : InstagramAPI {

    /**
     * State shared by every paging call on this instance: the accumulated media list, the cursor
     * for the next page and the end flag.
     */
    override val imageCache = ImageCache()

    override fun getMedia(
        token: String,
        nextCursor: String?,
        prevCursor: String?,
        limit: Int,
        listener: InstagramAPI.ApiListener<InstagramAPI.MediaResponse>
    ) {
        httpClient.getAsync("https://graph.instagram.com/me/media",
            mediaRequestBuilder(token, prevCursor, nextCursor, limit),
            mediaSuccessHandler(listener),
            mediaErrorHandler(listener))
    }

    override fun getMediaSync(
        token: String,
        nextCursor: String?,
        prevCursor: String?,
        limit: Int
    ): InstagramAPI.MediaResponse {

        val response = httpClient.getSync("https://graph.instagram.com/me/media",
            mediaRequestBuilder(token, prevCursor, nextCursor, limit))
        // The body is read once, before the success check, because an OkHttp response body can
        // only be consumed once and both branches need it.
        val body = response.body()?.string()
        if (response.isSuccessful) {
            return Gson().fromJson(body, InstagramAPI.MediaResponse::class.java)
        } else {
            val error = Gson().fromJson(body, InstagramAPI.ErrorResponse::class.java).error
            throw InstagramAPI.InstagramApiException(error.code, error.message)
        }
    }

    override fun getMoreMedia(
        token: String,
        limit: Int,
        listener: InstagramAPI.ApiListener<Unit>
    ) {
        // When the end is reached, the listener gets success without any request, and the cache is
        // left as it is.
        if (imageCache.endReached) {
            listener.onSuccess(Unit)
        } else {
            // Only the forward cursor is sent; prevCursor is null, so paging here only moves
            // toward later pages.
            getMedia(token, imageCache.nextCursor, null, limit,
                object : InstagramAPI.ApiListener<InstagramAPI.MediaResponse> {
                    override fun onError(code: Int, errorMessage: String) =
                        listener.onError(code, errorMessage)

                    override fun onSuccess(response: InstagramAPI.MediaResponse) {
                        // The cache is updated before the caller is told, so a listener that calls
                        // getCachedMedia already sees the new items.
                        updateMediaCache(response)
                        listener.onSuccess(Unit)
                    }
                })
        }
    }

    override fun getMoreMediaSync(token: String, limit: Int) {
        if (imageCache.endReached) {
            return // Do nothing
        } else {
            // An InstagramApiException from getMediaSync propagates before updateMediaCache runs,
            // so a failed page leaves the cursor, flag and list untouched.
            updateMediaCache(getMediaSync(token, imageCache.nextCursor, null, limit))
        }
    }

    private fun updateMediaCache(response: InstagramAPI.MediaResponse) {
        val (mediaList, paging) = response
        // A missing paging or cursors object yields a null cursor, the same as an absent after
        // value; for example after = "X" stores "X", while no paging stores null.
        imageCache.nextCursor = paging?.cursors?.after
        // endReached becomes true whenever this page gives no cursor, including a first page.
        imageCache.endReached = imageCache.nextCursor == null
        imageCache.media.addAll(mediaList)
    }

    /**
     * Returns the property imageCache.media, the same list that updateMediaCache appends to on
     * each page.
     */
    override fun getCachedMedia() = imageCache.media

    override fun getProfile(
        token: String,
        listener: InstagramAPI.ApiListener<InstagramAPI.Profile>
    ) {
        httpClient.getAsync("https://graph.instagram.com/me", profileRequestBuilder(token),
            profileSuccessHandler(listener), profileErrorHandler(listener))
    }

    /**
     * Same flow as getMediaSync: read the body once, parse a Profile on success, otherwise parse
     * ErrorResponse and throw.
     */
    override fun getProfileSync(token: String): InstagramAPI.Profile {
        val response = httpClient.getSync("https://graph.instagram.com/me",
            profileRequestBuilder(token))
        val body = response.body()?.string()
        if (response.isSuccessful) {
            return Gson().fromJson(body, InstagramAPI.Profile::class.java)
        } else {
            val error = Gson().fromJson(body, InstagramAPI.ErrorResponse::class.java).error
            throw InstagramAPI.InstagramApiException(error.code, error.message)
        }
    }
}
