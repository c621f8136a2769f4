/*
 * Pairs an integer platform with SocialMediaSharingData; both fields are required and non-null.
 */
package com.dalveren.app.react.protocol

data class SocialMediaSharingRequest(
    val platform: Int,
    val data: SocialMediaSharingData
)
