/*
 * Holds a URL and an integer type, with no defaults, so both must be given.
 */
package com.dalveren.app.web.protocol

data class SaveMediaToDeviceAlbumMessage(
    val url: String,
    val type: Int
)
