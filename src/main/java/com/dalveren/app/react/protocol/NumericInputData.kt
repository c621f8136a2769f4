package com.dalveren.app.react.protocol

/**
 * A React popup's passcode input: how many digits it takes, and an optional extra button.
 */
data class NumericInputData(
    val numberOfDigits: Int,
    val button: ButtonData?
)
