/*
 * Typed key for ExtraInfo whose equality and hash use only name, so defaultValue and cacheable
 * never affect matching.
 */
package com.dalveren.core.imageloader

import java.util.Objects

class ExtraKey<T>(
    val name: String,
    val defaultValue: T,
    val cacheable: Boolean,
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ExtraKey<*> -> false
        else -> name == other.name
    }

    override fun hashCode(): Int {
        return Objects.hash(name)
    }
}
