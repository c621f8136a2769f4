/*
 * Turns a JSON string into an instance of the requested class using a default Gson.
 */
package com.dalveren.abt.convert

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.Primitives
import com.dalveren.abt.base.ValueProvider

class JsonConvertor : ValueProvider {
    private val gson: Gson = GsonBuilder().create()

    override fun <T> getValue(json: String?, classOfT: Class<T>): T {
        // Primitives.wrap boxes a primitive class, such as int to Integer, so that the cast of
        // Gson's boxed result succeeds.
        return Primitives.wrap(classOfT).cast(gson.fromJson(json, classOfT))
    }
}
