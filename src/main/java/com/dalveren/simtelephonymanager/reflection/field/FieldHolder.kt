package com.dalveren.simtelephonymanager.reflection.field

import com.dalveren.simtelephonymanager.reflection.ReflectionEntry
import java.lang.reflect.Field

/**
 * A declared field kept in FieldCache.
 */
class FieldHolder(val field: Field) : ReflectionEntry()
