package com.dalveren.addon.screenshot

/**
 * Told of each screenshot the user takes while it is registered.
 */
interface ScreenshotListener {
    fun onScreenshot(event: ScreenshotEvent)
}
