package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * A page's request to edit an image: source is a file path or a file or http(s) URI.
 */
data class EditImageRequest(
    val source: String?
)
