package com.dalveren.android.pluginchat.network.http

import com.dalveren.android.pluginchat.util.GsonUtils

/**
 * The JSON text of a request body object, made with the plug-in's Gson when the request is built.
 */
class JsonRequestBody(private val body: Any) : () -> String {
    override fun invoke(): String = GsonUtils.gson.toJson(body)
}
