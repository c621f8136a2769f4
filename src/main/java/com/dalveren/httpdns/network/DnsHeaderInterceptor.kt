/*
 * Tags outgoing OkHttp requests with a DNS mode header set to "1" when HttpDNS already holds a
 * non-empty IP list for the request host; every request, tagged or not, is then passed on through
 * chain.proceed.
 */
package com.dalveren.httpdns.network

import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.utils.HttpDnsConstants
import com.dalveren.httpdns.utils.Logger2
import okhttp3.Interceptor
import okhttp3.Response

class DnsHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // 域名
        val domain = request.url().host()

        val newRequest = request.newBuilder()

        // Requests to the HTTP DNS service host itself never get the header.
        if (!TextUtils.equals(domain, HttpDnsConstants.SERVICE_HOST)) {
            val ips = HttpDNS.getInstance().getIPByDomain(domain)
            if (ips != null && ips.isNotEmpty()) {
                newRequest.header("SHOPEE_HTTP_DNS_MODE", 1.toString())
                Logger2.info("HttpDNSInterceptor", "add header to request host:$domain")
            }
        }

        val response = chain.proceed(newRequest.build())
        return response
    }
}
