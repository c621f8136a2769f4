@file:JvmName("SafeValues")

package com.ixtefen.android.appkit.tools

/** A nullable number or flag read from a response, with 0 / false for an absent value. */
fun Long?.safeLong(): Long = this ?: 0L

fun Int?.safeInt(): Int = this ?: 0

fun Boolean?.safeBoolean(): Boolean = this ?: false
