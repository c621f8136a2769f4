package com.dalveren.app.react.modules.ui.navbar

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

/**
 * The React pages' navigation bar module, registered by ReactComponents with the React context
 * only. JavaScript looks it up by NAME.
 */
@ReactModule(name = NavbarModule.NAME)
class NavbarModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GANavbar"
    }
}
