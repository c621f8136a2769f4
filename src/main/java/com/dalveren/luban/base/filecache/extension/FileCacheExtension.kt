package com.dalveren.luban.base.filecache.extension

import java.util.UUID

/** Hooks of the file cache: how new cache file names are made. */
object FileCacheExtension {

    fun interface FileNameGenerator {
        fun newFileName(): String
    }

    /** By default a name is the current time in ms and a random UUID, so names never collide. */
    @JvmStatic
    @Volatile
    var fileNameGenerator: FileNameGenerator = FileNameGenerator { "${System.currentTimeMillis()}_${UUID.randomUUID()}" }
}
