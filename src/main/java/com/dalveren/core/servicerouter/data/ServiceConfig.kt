/*
 * Pairs a service class with the cache policy its factory will use.
 */
package com.dalveren.core.servicerouter.data

data class ServiceConfig(
    val clazz: Class<*>,
    val cache: CacheType
)
