package com.dalveren.arch.network.factory

/**
 * Resolves a host to the address to connect to (an IP from HTTP DNS, or the domain name itself),
 * and is told when a resolved address failed.
 */
interface DnsConfigStore {
    fun resolve(host: String): ResolvedAddress

    fun reportFailure(host: String, address: ResolvedAddress)
}
