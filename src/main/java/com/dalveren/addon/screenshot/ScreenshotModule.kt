package com.dalveren.addon.screenshot

/**
 * What the host hands the screenshot add-on: its provider, for the web bridges and the React module.
 */
class ScreenshotModule(@JvmField val provider: ScreenshotProvider)
