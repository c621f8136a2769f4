/*
 * Response carrying the extracted QR code strings as a List.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class QRCodeExtractorResponse(
    val qrCodes: List<String>
) : Jsonable()
