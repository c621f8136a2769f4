package com.dalveren.luban.module.lcp.data

/** How much of an image view lies on the screen. */
enum class ImageViewState {
    IN_SCREEN_STATE_NONE,
    IN_SCREEN_STATE_HALF,
    IN_SCREEN_STATE_ALL
}
