/*
 * Key and value that putConfig writes into a context's map.
 */
package com.dalveren.core.context

data class ConfigWrapper<T>(val key: String, val config: T)
