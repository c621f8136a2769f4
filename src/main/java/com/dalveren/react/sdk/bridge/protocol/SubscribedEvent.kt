package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.u

/**
 * Pairs a category string with its value; neither property is nullable.
 */
data class SubscribedEvent(
    val category: String,
    val value: u
)
