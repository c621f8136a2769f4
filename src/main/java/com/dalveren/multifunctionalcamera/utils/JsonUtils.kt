package com.dalveren.multifunctionalcamera.utils

import com.google.gson.Gson

/** The Gson that reads the camera view's requests from the page and writes its configs. */
object JsonUtils {
    @JvmField
    val gson: Gson = Gson()
}
