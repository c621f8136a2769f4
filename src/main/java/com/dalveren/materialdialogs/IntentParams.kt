package com.dalveren.materialdialogs

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * A page's parameters travel as JSON in the intent extra PUSH_DATA_KEY; a missing extra reads as
 * an empty object.
 */
internal const val PARAM_EXTRA = "PUSH_DATA_KEY"

private val paramGson = Gson()

private fun <T> Intent?.readParam(type: Class<T>): T =
    paramGson.fromJson(this?.getStringExtra(PARAM_EXTRA) ?: "{}", type)

/** Reads the page parameters of an intent as type. */
fun <T> Intent.getExtra(type: Class<T>): T = readParam(type)

/** Reads the page parameters of an intent as type. */
fun <T> Intent.getParam(type: Class<T>): T = readParam(type)

object NavigationUtil {
    @JvmStatic
    fun <T> paramFromIntent(intent: Intent?, type: Class<T>): T = intent.readParam(type)

    @JvmStatic
    fun <T> paramFrom(intent: Intent?, type: Class<T>): T = intent.readParam(type)
}

object PopDataParser {
    @JvmStatic
    fun <T> parse(intent: Intent?, type: Class<T>): T = intent.readParam(type)
}

object IntentHelper {
    @JvmStatic
    fun <T> getParams(intent: Intent?, type: Class<T>): T = intent.readParam(type)
}

object IntentUtils {
    /** An intent for page with params as its page parameters. */
    @JvmStatic
    fun buildIntent(context: Context, page: Class<*>, params: JsonObject?): Intent =
        Intent(context, page).putExtra(PARAM_EXTRA, (params ?: JsonObject()).toString())
}
