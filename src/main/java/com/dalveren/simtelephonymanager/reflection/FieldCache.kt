package com.dalveren.simtelephonymanager.reflection

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide cache of reflection lookups (classes, methods, fields) by their key.
 */
object FieldCache {
    @JvmField
    val pool: MutableMap<String, ReflectionEntry> = ConcurrentHashMap()
}
