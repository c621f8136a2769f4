package com.dalveren.httpdns.network

import com.dalveren.httpdns.service.HttpDnsService

/**
 * The service and headers that resolve requests use; the service is set by HttpDNS.setOkHttpClient.
 */
object HttpDnsClient {
    val service: HttpDnsService?
        get() = RequestHeaders.service

    val requestHeaders = RequestHeaders
}
