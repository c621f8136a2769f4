package com.dalveren.sz.library.mediabridge.bridge.entity

/** The media ids whose uploads the page cancels. */
class MediaOnlyIdsRequest(
    val ids: List<String>
)
