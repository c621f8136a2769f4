package com.dalveren.addon.screenshot.bridge.react

import com.dalveren.addon.screenshot.ScreenshotProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The screenshot provider a React screen registers its listener with.
 */
class ScreenshotHelper(val provider: ScreenshotProvider) : BaseHelper()
