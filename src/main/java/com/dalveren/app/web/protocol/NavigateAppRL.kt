package com.dalveren.app.web.protocol

import com.google.gson.JsonObject

/**
 * A page's "navigateAppRL" call: the app route to open and its params ("__anim__" 3 turns the
 * web page's exit animation on).
 */
data class NavigateAppRL(
    val appRL: String? = null,
    val params: JsonObject? = null
)
