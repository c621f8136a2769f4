package com.dalveren.app.react.modules.app.notification

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.Collections

/**
 * Lets RN pages register the server notification codes they want to hear about; native code
 * emits "didReceiveServerEvent" for a code only once a page registered it here.
 */
class NotiRegisterModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    val registeredNotiCodes: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    override fun getName(): String = NAME

    @ReactMethod
    fun register(notiCode: Int) {
        registeredNotiCodes.add(notiCode)
    }

    @ReactMethod
    fun unregister(notiCode: Int) {
        registeredNotiCodes.remove(notiCode)
    }

    companion object {
        const val NAME = "GANotiRegister"
    }
}
