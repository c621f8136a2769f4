package com.dalveren.luban.base.filecache.strategy

import java.io.File

/** How a cache dir is trimmed, and on which trigger. */
abstract class CleanStrategy(val triggerType: TriggerType) {

    /** Trims the dir at path; a missing dir is left alone. */
    suspend fun clean(path: String, persist: Boolean) {
        val dir = File(path)
        if (dir.exists()) {
            doClean(path, dir.isDirectory)
        }
    }

    protected abstract suspend fun doClean(path: String, isDirectory: Boolean)
}
