package com.dalveren.intercom

import java.util.ServiceLoader

/**
 * The app's registry of optional modules ("HmsModule" for devices with Huawei services, ...).
 * A module ships apart from the app and is found on the class path as an [IntercomModule]
 * service; callers load it once under the [INSTANCE] lock, then reach it through [modules] and
 * call it by method name.
 */
class Intercom private constructor() {

    /**
     * Finds the module named [name] among the [IntercomModule] services on the class path and
     * registers it in [modules]. Returns the module, or null when none is installed.
     */
    fun loadModule(name: String): IntercomModule? {
        val module = ServiceLoader.load(IntercomModule::class.java, Intercom::class.java.classLoader)
            .firstOrNull { it.name == name } ?: return null
        modules[name] = module
        return module
    }

    companion object {
        @JvmField
        val INSTANCE = Intercom()

        /** What each loadModule call returned, by module name. */
        @JvmField
        val loadedModules: MutableMap<String, Any?> = HashMap()

        /** The modules found so far, by name. */
        @JvmField
        val modules: MutableMap<String, IntercomModule> = HashMap()
    }
}
