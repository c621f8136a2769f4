package com.dalveren.luban.module.koom.business.celling.watcher

/** Describes the threads of this process when the thread ceiling is reached. */
object ThreadWatcher {

    private const val MAX_ITEMS = 50

    /** The thread count and the most frequent names with their digits dropped, e.g. "count=420, pool-thread- x120, ...". */
    @JvmStatic
    fun extraInfo(): String {
        val threads = Thread.getAllStackTraces().keys
        val top = threads.groupingBy { it.name.replace(Regex("\\d+"), "") }.eachCount()
            .entries.sortedByDescending { it.value }.take(MAX_ITEMS)
        return "count=${threads.size}, " + top.joinToString(", ") { "${it.key} x${it.value}" }
    }
}
