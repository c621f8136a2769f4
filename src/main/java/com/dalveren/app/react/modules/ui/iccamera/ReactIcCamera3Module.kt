package com.dalveren.app.react.modules.ui.iccamera

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

/**
 * The React pages' ID-card camera (IcCamera3) module, registered by ReactComponents with the React
 * context only. JavaScript looks it up by NAME.
 */
@ReactModule(name = ReactIcCamera3Module.NAME)
class ReactIcCamera3Module(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAIcCamera3"
    }
}
