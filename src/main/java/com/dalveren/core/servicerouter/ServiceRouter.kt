/*
 * A single shared registry of service factories keyed by class, which returns instances on lookup.
 * resolveService checks the singleton map, then the weak map, and only then runs the registered
 * factory, caching its result by that factory's CacheType. The registry methods are @Synchronized
 * on this object, so a lookup and its store act as one step.
 */
package com.dalveren.core.servicerouter

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.RegisterResult
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.core.servicerouter.data.ServiceFactory

object ServiceRouter {
    /** This router, as the callers name it. */
    @JvmField
    val instance: ServiceRouter = this

    @JvmStatic
    fun getInstance(): ServiceRouter = this

    /** Same as [resolveService]. */
    fun <T> get(service: Class<T>): T? = resolveService(service)


    private val singletonInstances = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()
    /**
     * Once the object is collected, get() yields null, so the next lookup rebuilds it and
     * overwrites this entry.
     */
    private val weakInstances = java.util.concurrent.ConcurrentHashMap<Class<*>, java.lang.ref.WeakReference<Any>>()
    /**
     * Holds at most one factory per class, because registerService refuses a second.
     */
    private val factories = java.util.concurrent.ConcurrentHashMap<Class<*>, ServiceFactory>()

    /**
     * Called from resolveService while the lock is held, which works because the lock is
     * reentrant.
     */
    @Synchronized
    fun store(service: Class<*>, cacheType: CacheType, instance: Any) {
        when (cacheType) {
            CacheType.SINGLETON -> singletonInstances[service] = instance
            CacheType.WEAK -> weakInstances[service] = java.lang.ref.WeakReference(instance)
            // Not kept: the factory builds a new one on each lookup.
            CacheType.NO -> {}
        }
    }

    /**
     * The context is not used, so this gives the same result as resolveService.
     */
    @Synchronized
    fun <T> getService(context: ComponentContext, service: Class<T>): T? {
        return resolveService(service)
    }

    @Synchronized
    fun <T> resolveService(service: Class<T>): T? {
        return try {
            singletonInstances[service] as? T
                ?: (weakInstances[service]?.get() as? T)
                ?: factories[service]?.let {
                    // A provider returning null fails this cast, and the catch below turns that
                    // into a null result with nothing cached.
                    val instance = it.createFunc.invoke() as Any
                    store(service, it.cache, instance)
                    instance as T
                }
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun <T> registerSingletonWithContext(context: ComponentContext, service: Class<T>, serviceProvider: () -> T?
    ): RegisterResult {
        return registerService(ServiceConfig(service, CacheType.SINGLETON), serviceProvider)
    }

    @Synchronized
    fun <T> registerService(serviceConfig: ServiceConfig, serviceProvider: () -> T?): RegisterResult {
        // A repeat registration for the same class returns FAILURE and keeps the first factory.
        return try {
            factories[serviceConfig.clazz]?.let {
                RegisterResult.FAILURE
            } ?: run {
                factories[serviceConfig.clazz] = ServiceFactory(serviceConfig.cache, serviceProvider)
                RegisterResult.SUCCESS
            }
        } catch (e: Exception) {
            RegisterResult(-1, e.message, e)
        }

    }

    @Synchronized
    fun <T> registerSingleton(service: Class<T>, serviceProvider: () -> T?): RegisterResult {
        return registerService(ServiceConfig(service, CacheType.SINGLETON), serviceProvider)
    }
}
