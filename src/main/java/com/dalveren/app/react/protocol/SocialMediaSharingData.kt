/*
 * Groups an optional message, image path and URL, each defaulting to null when omitted.
 */
package com.dalveren.app.react.protocol

data class SocialMediaSharingData(
    val message: String? = null,
    val imagePath: String? = null,
    val url: String? = null
)
