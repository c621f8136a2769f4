package com.dalveren.navigator.extensions

import com.dalveren.navigator.JsonConfig

/**
 * The object as the JSON text that a bridge promise is resolved with, written by the navigator's
 * shared Gson (the same form the other bridge modules pass to promise.resolve).
 */
fun Any.convertToBM(): String = JsonConfig.gson.toJson(this)
