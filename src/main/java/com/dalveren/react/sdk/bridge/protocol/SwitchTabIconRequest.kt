/*
 * Holds a tab identifier string and an integer icon state for it.
 */
package com.dalveren.react.sdk.bridge.protocol

data class SwitchTabIconRequest(
    val tab: String,
    val iconState: Int
)
