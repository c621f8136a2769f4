/*
 * Pairs an Int position, which defaults to -1, with a nullable message string.
 */
package com.dalveren.app.web.protocol

data class MessageShortcutsEditData(
    val position: Int = -1,
    val msg: String? = ""
)
