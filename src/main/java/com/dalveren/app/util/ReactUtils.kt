package com.dalveren.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject

/** Helpers for opening React Native pages and handing them their props. */
object ReactUtils {

    /**
     * Starts the React page of [intent] for a result; [secure] travels as the "secure" extra the
     * React activities read.
     */
    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, secure: Boolean) {
        intent.putExtra("secure", secure)
        activity.startActivityForResult(intent, requestCode)
    }

    /** A URL query ("a=1&b=2") as the JSON props of a React page: {"a":"1","b":"2"}. */
    @JvmStatic
    fun toPropsJson(query: String?): String {
        val props = JsonObject()
        val uri = Uri.parse("?" + (query ?: ""))
        for (name in uri.queryParameterNames) {
            props.addProperty(name, uri.getQueryParameter(name))
        }
        return props.toString()
    }

    @JvmStatic
    fun toJsonString(json: JsonObject): String =
        WebRegister.GSON.toJson(json)
}
