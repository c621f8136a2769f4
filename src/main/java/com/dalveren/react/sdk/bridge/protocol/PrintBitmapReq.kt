/*
 * Print request carrying the bitmap's location as a URI string.
 */
package com.dalveren.react.sdk.bridge.protocol

data class PrintBitmapReq(
    val uri: String
)
