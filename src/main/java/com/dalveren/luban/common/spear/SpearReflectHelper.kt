/*
 * Registers a factory for a service interface in the shared ModuleApiRegistry, pairing the given
 * Callable with an instantiator for an implementation class loaded by name. It skips this when
 * factories for that interface already exist.
 */
package com.dalveren.luban.common.spear

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.base.logger.LubanLogger
import java.util.concurrent.Callable

object SpearReflectHelper {
    fun <T> registerService(serviceInterface: Class<T>, clzName: String, callable: Callable<out T>): Boolean {
        // Keep the service that was registered first
        if (ModuleApiRegistry.callableFactories[serviceInterface.name]?.size ?: 0 > 0) {
            return false
        }

        fun tryGetClass(className: String): Class<*>? {
            try {
                // Loads the class through this helper's class loader without running its static
                // initializers; a missing class is logged and yields null.
                return Class.forName(className, false, javaClass.classLoader)
            } catch (e: Throwable) {
                LubanLogger.b(tag = "SpearReflectHelper", formatMsg = "[tryGetClass] fail to find class:$className")
            }
            return null
        }

        val serviceClass = tryGetClass(clzName)?.let { ServiceInstantiator<T>(serviceInterface, it) }
        // Returns true only when the class was found, yet the callable is still added, with a null
        // instantiator, when it wasn't.
        return (serviceClass != null).also {
            val name = serviceInterface.name
            val factories = ModuleApiRegistry.callableFactories
            // The factory map is shared, so creating or extending a name's list happens under its
            // lock.
            synchronized(factories) {
                val list = factories[name]
                if (list == null) {
                    val newList = ArrayList<Any>()
                    ModuleApiRegistry.addFactories(newList, callable, serviceClass)
                    factories[name] = newList
                } else {
                    ModuleApiRegistry.addFactories(list, callable, serviceClass)
                }
            }
        }
    }
}
