/*
 * Resolution result: keep the domain name, or use an IP alongside it.
 */
package com.dalveren.arch.network.factory

sealed class ResolvedAddress {
    data class UseDomainName(val domainName: String) : ResolvedAddress()
    data class UseIp(val ipAddress: String, val domainName: String) : ResolvedAddress()
}
