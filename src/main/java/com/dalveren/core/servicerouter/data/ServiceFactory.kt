/*
 * Holds a provider and the CacheType that resolveService applies to each instance it builds.
 */
package com.dalveren.core.servicerouter.data

internal class ServiceFactory(
    val cache: CacheType,
    val createFunc: () -> Any?
)
