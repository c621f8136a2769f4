package com.dalveren.app.react.protocol

/**
 * An extra button of a React popup's input: its title, colour (ARGB), text size (sp) and the id of
 * the event it sends to the page when pressed.
 */
data class ButtonData(
    val title: String?,
    val color: Int,
    val fontSize: Float,
    val eventID: String?
)
