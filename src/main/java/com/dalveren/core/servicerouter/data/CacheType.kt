package com.dalveren.core.servicerouter.data

/**
 * How the ServiceRouter keeps a service it built: for the whole process, weakly, or not at all
 * (built again on each lookup).
 */
enum class CacheType {
    SINGLETON,
    WEAK,
    NO
}
