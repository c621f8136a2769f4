package com.dalveren.luban.module.image.data

import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime

/** The images being loaded, by URL, while their download and decode are measured. */
object ImageMonitorPool {

    private const val MAX_SIZE = 100

    @JvmStatic
    val lruCache = LruCacheWithExpireTime<String, ImageInfo>(MAX_SIZE)
}
