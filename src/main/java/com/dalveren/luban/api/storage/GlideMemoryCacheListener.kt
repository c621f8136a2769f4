package com.dalveren.luban.api.storage

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource

/** Told when Glide's memory cache drops an image, so its disk file can be traced to a page. */
interface GlideMemoryCacheListener {

    fun onResourceRemoved(key: Key, resource: Resource<*>)

    fun onResourceEvicted(key: Key)
}
