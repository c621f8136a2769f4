package com.dalveren.simtelephonymanager.reflection

import java.lang.reflect.Method

/**
 * A reflection lookup kept in FieldCache.
 */
abstract class ReflectionEntry {
    class ClassRef(val clazz: Class<*>) : ReflectionEntry()

    class MethodRef(val method: Method) : ReflectionEntry()
}
