package com.dalveren.app.react.modules.app.tracker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

/**
 * The React pages' tracker module, registered by ReactComponents with the React context only.
 * JavaScript looks it up by NAME.
 */
@ReactModule(name = TrackerModule.NAME)
class TrackerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GATracker"
    }
}
