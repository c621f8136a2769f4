/*
 * OkHttp Dns that returns HTTP DNS answers when available and otherwise uses the system resolver.
 */
package com.dalveren.httpdns

import android.text.TextUtils
import com.dalveren.filepreview.isValidIpv4
import com.dalveren.httpdns.utils.HttpDnsConstants
import com.dalveren.httpdns.utils.Logger2
import okhttp3.Dns
import java.net.InetAddress

class HttpDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val startTime = System.currentTimeMillis()

        // Bypassed when disabled, for literal IPv4 addresses and for the HTTP DNS server's own
        // host, which cannot be resolved through itself.
        if (!DnsRuntime.configuration.enabled || isValidIpv4(hostname) || TextUtils.equals(hostname, HttpDnsConstants.serverHost)) {
            return Dns.SYSTEM.lookup(hostname)
        }

        Logger2.debug("", "  >>> start lookup: $hostname ")
        val httpDnsStartTime = System.currentTimeMillis()
        var resolveEndTime: Long = -1
        val ips = HttpDNS.getInstance().getIPByDomain(hostname)
        if (ips != null) {
            val inets: MutableList<InetAddress> = ArrayList()
            for (i in ips.indices) {
                try {
                    // Only well-formed IPv4 entries are kept; malformed ones are logged and
                    // failures skipped, so a list with no usable entry falls through to system
                    // DNS.
                    if (isValidIpv4(ips[i])) {
                        inets.add(InetAddress.getByName(ips[i]))
                    } else {
                        Logger2.info("", "domain resolve ips data: [" + ips[i] + "] format error ")
                    }
                } catch (e: Exception) {
                    // nothing to do
                }
            }
            Logger2.verbose("", " end domain resove result end " + inets.size + " " + (System.currentTimeMillis() - startTime) + " ")
            resolveEndTime = System.currentTimeMillis()
            if (inets.isNotEmpty()) {
                return inets
            }
        }
        val localDnsResolveTime = System.currentTimeMillis()
        // Exceptions from the system lookup propagate to OkHttp; the finally block still runs.
        val dnsResult = Dns.SYSTEM.lookup(hostname)
        try {
            Logger2.debug("", " >>> end lookup: $hostname, use LocalDNS")
            return dnsResult
        } finally {
            val localDnsEndTime = System.currentTimeMillis()
            val configuredAnswerTime: Long = DnsRuntime.configuration.lastUpdateTime
            // 解析总耗时超过配置阈值时记录各阶段时间点
            if (configuredAnswerTime > 0 && localDnsEndTime - startTime > configuredAnswerTime) {
                Logger2.warn("", "dns:" + startTime + "#" + httpDnsStartTime + "#" + resolveEndTime + "#" + localDnsResolveTime + "#" + localDnsEndTime)
            }
        }
    }
}
