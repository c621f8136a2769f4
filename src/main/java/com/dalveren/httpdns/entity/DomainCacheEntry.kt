package com.dalveren.httpdns.entity

/**
 * A host in the memory cache: its last record, whether a resolve is running (requestStatus 1),
 * its failed checks and whether it was downgraded to local DNS, and since when.
 */
class DomainCacheEntry(var requestStatus: Int) {
    var domainResponse: DomainResponse? = null
    var failureTimes: Int = 0
    var downgraded: Boolean = false
    var downgradeTime: Long = 0
}
