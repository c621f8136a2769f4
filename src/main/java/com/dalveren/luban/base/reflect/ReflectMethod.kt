package com.dalveren.luban.base.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reads a hidden member of a framework class by name: a field declared on the class or one of its
 * superclasses, else a method without parameters. The member is looked up once, on the first call.
 */
class ReflectMethod<T>(private val clazz: Class<*>, private val name: String) {

    private var looked = false
    private var field: Field? = null
    private var method: Method? = null

    /**
     * Returns the member's value on [target] (null for a static one), or null when there is no such
     * member or reading it fails; with [throwOnError] the failure is thrown instead.
     */
    fun call(throwOnError: Boolean, target: Any?): Any? {
        try {
            if (!looked) {
                looked = true
                field = findField()
                if (field == null) {
                    method = findMethod()
                }
            }
            field?.let { return it.get(target) }
            method?.let { return it.invoke(target) }
            if (throwOnError) throw NoSuchFieldException("${clazz.name}.$name")
        } catch (e: Exception) {
            if (throwOnError) throw e
        }
        return null
    }

    private fun findField(): Field? {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    private fun findMethod(): Method? {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredMethod(name).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                c = c.superclass
            }
        }
        return null
    }
}
