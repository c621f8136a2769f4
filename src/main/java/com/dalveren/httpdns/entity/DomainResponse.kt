/*
 * Holds one host's resolved IPs, client IP, TTL values and resolve time, all with defaults.
 */
package com.dalveren.httpdns.entity

data class DomainResponse(
    val host: String? = null,
    val client_ip: String? = null,
    val ips: ArrayList<String>? = null,
    val ttl: Int = 0,
    val ttl_max: Int = 0,
    var domain_resolve_time: Long = 0
)
