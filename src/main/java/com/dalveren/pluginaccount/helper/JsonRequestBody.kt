package com.dalveren.pluginaccount.helper

import com.dalveren.pluginaccount.util.GsonUtils

/**
 * The JSON text of a request body object, made with the plug-in's Gson when the request is built.
 */
internal class JsonRequestBody(private val body: Any) : () -> String {
    override fun invoke(): String = GsonUtils.gson.toJson(body)
}
