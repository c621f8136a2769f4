/*
 * Name and size of a disk cache; the name may be null.
 */
package com.dalveren.core.imageloader

data class DiskCacheInfo(
    val diskCacheName: String?,
    val diskCacheSize: Long
)
