/*
 * Helpers for the loader: a log call with a fixed prefix, a Gson parse that keeps generic element
 * types, and a reader that splits a stream into lines.
 */
package com.dalveren.app.pkgsize

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

internal fun log(string: String) {
    Logger2.log("SoLoadWrapper $string")
}

/**
 * The anonymous TypeToken subclass captures T, so a List<FileRecord> is parsed into records rather
 * than maps.
 */
inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, object : TypeToken<T>() {}.type)

internal fun InputStream.toLines(): List<String> {
    val result = mutableListOf<String>()
    BufferedReader(InputStreamReader(this)).use { br: BufferedReader ->
        var line = br.readLine()
        while (line != null) {
            result.add(line)
            line = br.readLine()
        }
    }
    return result
}
