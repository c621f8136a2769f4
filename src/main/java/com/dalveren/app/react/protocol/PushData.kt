package com.dalveren.app.react.protocol

/**
 * What a React page is opened with, handed over as Gson JSON in the "pushData" extra: its props
 * (a JSON string), how many pages to close under it first (0 opens on top) and whether its window
 * is secure.
 */
class PushData @JvmOverloads constructor(
    val propsString: String,
    val popCount: Int = 0,
    @get:JvmName("isSecure") val secure: Boolean = false
)
