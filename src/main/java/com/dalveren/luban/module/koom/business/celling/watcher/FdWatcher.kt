package com.dalveren.luban.module.koom.business.celling.watcher

import android.system.Os
import java.io.File

/** Describes the open file descriptors of this process when the fd ceiling is reached. */
object FdWatcher {

    private const val MAX_ITEMS = 50

    /** The fd count and the most frequent targets, e.g. "count=812, /dev/ashmem x300, ...". */
    @JvmStatic
    fun extraInfo(): String {
        val fds = File("/proc/self/fd").listFiles() ?: return ""
        val targets = fds.mapNotNull { runCatching { Os.readlink(it.absolutePath) }.getOrNull() }
        val top = targets.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(MAX_ITEMS)
        return "count=${fds.size}, " + top.joinToString(", ") { "${it.key} x${it.value}" }
    }
}
