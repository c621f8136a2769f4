package com.dalveren.social.instagram.api

import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

/** Query of a page of the user's media; a null cursor is left out. */
internal fun mediaRequestBuilder(token: String, prevCursor: String?, nextCursor: String?,
                                 limit: Int): HttpUrl.Builder.() -> Unit = {
    addQueryParameter("fields", "id,media_type,media_url")
    addQueryParameter("access_token", token)
    addQueryParameter("limit", limit.toString())
    prevCursor?.let { addQueryParameter("before", it) }
    nextCursor?.let { addQueryParameter("after", it) }
}

/** Query of the user's profile. */
internal fun profileRequestBuilder(token: String): HttpUrl.Builder.() -> Unit = {
    addQueryParameter("fields", "id,username")
    addQueryParameter("access_token", token)
}

/** Parses a 2xx body as T; any other body as ErrorResponse, handed on as its code and message. */
private fun <T> successHandler(listener: InstagramAPI.ApiListener<T>, type: Class<T>): (Response) -> Unit = { response ->
    try {
        val body = response.body()?.string()
        if (response.isSuccessful) {
            listener.onSuccess(Gson().fromJson(body, type))
        } else {
            val error = Gson().fromJson(body, InstagramAPI.ErrorResponse::class.java).error
            listener.onError(error.code, error.message)
        }
    } catch (e: Exception) {
        listener.onError(-1, e.message ?: "Unknown Error")
    }
}

private fun <T> errorHandler(listener: InstagramAPI.ApiListener<T>): (IOException) -> Unit = {
    listener.onError(-1, it.message ?: "Unknown Error")
}

internal fun mediaSuccessHandler(listener: InstagramAPI.ApiListener<InstagramAPI.MediaResponse>) =
    successHandler(listener, InstagramAPI.MediaResponse::class.java)

internal fun mediaErrorHandler(listener: InstagramAPI.ApiListener<InstagramAPI.MediaResponse>) =
    errorHandler(listener)

internal fun profileSuccessHandler(listener: InstagramAPI.ApiListener<InstagramAPI.Profile>) =
    successHandler(listener, InstagramAPI.Profile::class.java)

internal fun profileErrorHandler(listener: InstagramAPI.ApiListener<InstagramAPI.Profile>) =
    errorHandler(listener)
