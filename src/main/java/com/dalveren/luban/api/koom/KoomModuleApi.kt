package com.dalveren.luban.api.koom

/** Memory leak and heap dump monitor. */
interface KoomModuleApi {

    /** Watches obj for a leak under key. */
    fun addWatchObject(obj: Any, key: String)

    /** Dumps the heap now. */
    fun forceDump()
}
