package com.dalveren.addon.bitracker.impl.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * The Gson that reads pages' tracking data into maps: through ObjectTypeAdapter, so whole numbers
 * stay Long instead of becoming Double.
 */
object JsonParser {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, ObjectTypeAdapter())
        .create()
}
