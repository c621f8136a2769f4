/*
 * Request holding one URL string for QR code extraction.
 */
package com.dalveren.react.sdk.bridge.protocol

data class QRCodeExtractorRequest(
    val url: String
)
