/*
 * Collects the configured hosts, keeps those that pass isValidDomain and, when a locally stored
 * server configuration exists, also appear in its support_domains list, and hands them to
 * DnsRuntime.domainCache.requestResolve in batches. Hosts are gathered into a comma-joined buffer
 * that is split back into a list at each flush. A batch is flushed at every fifth position of the
 * original host list, and once more at the end for whatever remains.
 */
package com.dalveren.httpdns.dns

import android.text.TextUtils
import com.dalveren.filepreview.isValidDomain
import com.dalveren.httpdns.DnsRuntime
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.httpdns.utils.GsonUtil
import com.dalveren.httpdns.utils.Logger2

object DomainPreloader {
    @JvmField
    var encodedData: String = "VR88CVxLKh5xVD8fDAcUTh8NfEIfDHpCGQthWhkfY04fCXxCFw9hWxsTeVkMYGNOSlgoHk9ZKjNeWD0FQVkQH0teIAJKH3VeFgV/XAIfLANAWyYLcUw6CVxEEAVASSoeWFwjM11YLANAWW1WHQ1/QAxbPQlfYiMFQ1Q7ThQMf0AMTjocXlI9GHFZIAFPVCEfDAcUMVM="

    /**
     * 预加载域名
     */
    fun preloadDomains() {
        val domains = DnsRuntime.configuration.hosts
        if (domains == null) return
        val message = domains.toString()
        val thread = Thread.currentThread()
        Logger2.info(
            "InnerConfig",
            "preload domains $message in Thread:${thread.id} "
        )
        val startTime = System.currentTimeMillis()
        val hosts = StringBuilder()
        // The batch boundary is based on the index i in the full host list, not on how many hosts
        // were accepted, so skipped hosts make a batch smaller than five.
        for (i in domains.indices) {
            if (isValidDomain(domains[i])) {
                val curDomain: String = domains[i]
                val localServerConfig = DnsRuntime.serverConfigManager.getLocalServerConfig()
                var enable: Boolean
                // With no stored server configuration every valid host is enabled; with one, only
                // hosts listed in support_domains are enabled, and an empty or missing list
                // enables none.
                if (TextUtils.isEmpty(localServerConfig)) {
                    enable = true
                } else {
                    // disable by default
                    enable = false
                    val mServerConfigResponse = GsonUtil.fromJson(
                        localServerConfig,
                        ServerConfigResponse::class.java
                    )
                    val list = mServerConfigResponse?.support_domains
                    if ((list != null) && (list.size > 0)) {
                        if (list.contains(curDomain)) {
                            enable = true
                        }
                    }
                }
                if (enable) {
                    hosts.append(domains[i])
                    // Example with seven accepted hosts d0..d6: d0 to d3 get trailing commas, d4
                    // triggers a flush of [d0..d4], d5 gets a comma, and d6 is last so it gets
                    // none.
                    if (i > 0 && (i + 1) % 5 == 0) { // 每5个域名请求一次
                        DnsRuntime.domainCache.requestResolve(hosts.split(",").filter { it.isNotEmpty() })
                        hosts.setLength(0)
                    } else if (i < (domains.size - 1)) {
                        hosts.append(",")
                    }
                }
            }
        }
        // Sends the remainder left after the last five-host boundary, such as [d5, d6] in the
        // example above.
        if (!TextUtils.isEmpty(hosts)) {
            DnsRuntime.domainCache.requestResolve(hosts.split(",").filter { it.isNotEmpty() })

            val thread = Thread.currentThread()
            Logger2.info("InnerConfig",
                "FuncStub >>> Thread:${thread.id}" +
                    "  resolveDomains stub2 :" + (System.currentTimeMillis() - startTime))
        }
    }
}
