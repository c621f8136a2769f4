package com.dalveren.app.react.modules.app.tracker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.tracking.TrackingHelper

/**
 * The React pages' BI tracker module; it holds the app's TrackingHelper, which ReactComponents
 * hands in. JavaScript looks it up by NAME.
 */
@ReactModule(name = BITrackerModule.NAME)
class BITrackerModule(
    reactContext: ReactApplicationContext,
    @JvmField val trackingHelper: TrackingHelper,
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GABITracker"
    }
}
