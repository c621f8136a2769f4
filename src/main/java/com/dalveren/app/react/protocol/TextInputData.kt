package com.dalveren.app.react.protocol

/**
 * A React popup's text input: its hint, whether it takes a password (masked), and an optional
 * extra button.
 */
data class TextInputData(
    val placeholder: String?,
    val isPassword: Boolean,
    val button: ButtonData?
)
