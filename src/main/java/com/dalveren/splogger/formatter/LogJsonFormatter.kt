/*
 * Wraps a formatter's parsed JSON in an envelope with the log's tag, timestamp and thread id, and
 * owns the Gson instance the file handler serializes with.
 */
package com.dalveren.splogger.formatter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LoggerConfig

internal class LogJsonFormatter(val config: LoggerConfig) {
    val gson = Gson()

    fun obtainLogJsonObject(json: JsonElement, data: Log): JsonObject =
        JsonObject().apply {
            add("data", json)
            addProperty("tag", data.tag)
            addProperty("timestamp", data.timestamp)
            addProperty("threadId", data.threadId)
        }
}
