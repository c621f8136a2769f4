package com.dalveren.app.tracking.splogger.formatter

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.tracking.splogger.entity.ANFData
import com.dalveren.splogger.formatter.LogDataFormatter

/**
 * Formats the records of the "ANF" tag (an exception's stack trace) as ANFData: the trace under
 * "trace". The data is a Throwable, a record with a "trace" field, or anything else as its text.
 */
class AnfFormatter : LogDataFormatter {
    private val gson = Gson()

    override fun format(data: Any?): String {
        val trace = when (data) {
            null -> ""
            is Throwable -> Log.getStackTraceString(data)
            is String -> data
            else -> {
                val json = gson.toJsonTree(data)
                val field = (json as? JsonObject)?.get("trace")
                if (field != null && !field.isJsonNull) field.asString else json.toString()
            }
        }
        return gson.toJson(ANFData(trace))
    }
}
