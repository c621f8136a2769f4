/*
 * Swaps the host of a host:port string for its resolved IP and keeps the port; any failure, such
 * as a missing port, returns the input unchanged.
 */
@file:JvmName("UrlIpResolver")

package com.dalveren.arch.network.factory

fun DnsConfigStore.replaceWithIpIfPossible(serverUrl: String): String {
    return runCatching {
        val arr = serverUrl.split(":")
        val host = arr[0]
        val res = resolve(host)
        when (res) {
            is ResolvedAddress.UseDomainName -> serverUrl
            is ResolvedAddress.UseIp ->  res.ipAddress + ":" + arr[1]
        }
    }.getOrDefault(serverUrl)
}
