/*
 * Message carrying a reactTag, which defaults to -1 when not given.
 */
package com.dalveren.react.sdk.bridge.protocol

data class PageDidMountMessage(
    val reactTag: Int = -1
)
