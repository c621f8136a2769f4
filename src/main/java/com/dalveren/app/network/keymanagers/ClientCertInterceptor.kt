/*
 * Routes requests to the registry's special domains through a gate. If the registry is enabled and
 * the host is listed, the request goes on only when both a key manager and a trust manager are
 * registered for that host. Otherwise a locally built 400 response is returned.
 */
package com.dalveren.app.network.keymanagers

import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class ClientCertInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = request.url().host()

        val keyManagerRegistry = KeyManagerRegistry.getInstance()
        // A null specialDomains counts as not listed, so the host passes straight through.
        if (!keyManagerRegistry.enabled ||
                !(keyManagerRegistry.specialDomains?.contains(domain) == true)) {
            return chain.proceed(chain.request())
        }

        val hasKeyManager = keyManagerRegistry.keyManagerStore?.domainKeyManagers?.containsKey(domain)
                ?: false
        val hasTrustManager = keyManagerRegistry.trustManager?.containsDomain(domain) ?: false

        if (hasKeyManager && hasTrustManager) {
            return chain.proceed(chain.request())
        }

        // This reply is built locally and chain.proceed is never called, so nothing reaches the
        // network for this host.
        return Response.Builder()
                .code(HttpURLConnection.HTTP_BAD_REQUEST)
                .protocol(Protocol.HTTP_2)
                .request(request)
                .message("OK")
                .body(
                        ResponseBody.create(
                                MediaType.parse("text/html"),
                                "<body>No SSL certificate was sent<br/></body>"
                        )
                )
                .build()
    }
}
