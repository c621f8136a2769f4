/*
 * Process-wide state shared by HttpDNS and HttpDnsResolver: a replaceable config, the server
 * config fetcher, the domain cache and a five-thread pool for background work.
 */
package com.dalveren.httpdns

import com.dalveren.httpdns.dns.DnsConfig
import com.dalveren.httpdns.dns.DomainResolver
import com.dalveren.httpdns.dns.ServerConfigFetcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DnsRuntime {
    @JvmField
    var configuration: DnsConfig = DnsConfig()
    @JvmField
    val serverConfigManager = ServerConfigFetcher()
    val domainCache = DomainResolver()
    val executor: ExecutorService = Executors.newFixedThreadPool(5)
}
