package com.dalveren.sz.library.mediabridge.bridge.entity

/** The media id whose stored state the page asks for. */
class MediaGetStatusRequest(
    val id: String
)
