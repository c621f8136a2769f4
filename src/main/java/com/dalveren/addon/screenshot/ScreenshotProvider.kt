package com.dalveren.addon.screenshot

/**
 * Watches for screenshots on behalf of the current screen's listener.
 */
interface ScreenshotProvider {
    fun registerListener(listener: ScreenshotListener): Boolean

    fun unregisterObserver(): Boolean

    fun reregisterObserver()

    fun forceUnregister()
}
