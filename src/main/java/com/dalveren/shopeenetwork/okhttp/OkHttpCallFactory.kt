/*
 * Wraps OkHttp as the business HTTP client. buildClient layers HttpConfig timeouts, a metrics
 * event listener, the DNS-mode, application and network interceptors, and an optional certificate
 * pinner onto a new or given OkHttpClient. newCall returns an OkHttpCall on that shared client, or
 * on a cached derived client when the request has its own pinner. The listeners list is handed to
 * each event listener the factory creates, and clientCache is read and written only under a lock
 * on this factory.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.core.context.ComponentContext
import com.dalveren.sdk.debug
import com.dalveren.sdk.info
import com.dalveren.sdk.toOkHttpCertificatePinner
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.MessageSink
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpRequestAction
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsModeInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Construct with one of the two constructors below; both finish by calling buildClient, which
 * needs httpConfig and loggingConfig set first.
 */
internal class OkHttpCallFactory : BusinessHttpClient {

    /**
     * Cache to hold modified OkHttpClient instances for override network calls.
     */
    private val clientCache = mutableMapOf<String, OkHttpClient>()

    // OkHttpCall listeners
    private val listeners = arrayListOf<MessageSink>()

    private val httpConfig: HttpConfig

    private val loggingConfig: LoggingConfig

    /**
     * Internal OkHttp's client.
     */
    var okHttpClient: OkHttpClient

    /**
     * Builds the base client on a fresh OkHttpClient.Builder.
     */
    constructor(httpConfig: HttpConfig, loggingConfig: LoggingConfig) {
        this.httpConfig = httpConfig
        this.loggingConfig = loggingConfig
        okHttpClient = buildClient(null)
    }

    /**
     * Layers this factory's settings onto a copy of initOkHttpClient, so its other settings are
     * kept.
     */
    constructor(httpConfig: HttpConfig, loggingConfig: LoggingConfig, initOkHttpClient: OkHttpClient) {
        this.httpConfig = httpConfig
        this.loggingConfig = loggingConfig
        okHttpClient = buildClient(initOkHttpClient)
    }

    // build initial client
    fun buildClient(client: OkHttpClient?): OkHttpClient {
        if (loggingConfig.enabled) {
            loggingConfig.logger.debug("Initialising call handler")
            loggingConfig.logger.debug("Initialising OkHttp client")
            loggingConfig.logger.info("Initialising OkHttp client", "config:", httpConfig)
        }

        // newBuilder() starts from the given client's settings; with null, a default builder is
        // used.
        var builder = client?.newBuilder() ?: OkHttpClient.Builder()

        // The HttpConfig values are read as milliseconds; in OkHttp a timeout of zero means no
        // timeout.
        builder = builder
                .callTimeout(httpConfig.callTimeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(httpConfig.readTimeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(httpConfig.writeTimeout.toLong(), TimeUnit.MILLISECONDS)

        // Each call appends the configured metrics listeners to the same list that addListener
        // also adds to.
        listeners.addAll(httpConfig.requestMetricsListener)

        // The factory runs once per call and passes the listeners list object itself, not a copy
        // made here.
        builder = builder.eventListenerFactory {
            WrapperOkHttpEventListener(
                loggingConfig,
                listeners
            )
        }

        // OkHttp runs application interceptors in the order they are added, so DnsModeInterceptor
        // runs before those in httpConfig.interceptors.
        builder.addInterceptor(DnsModeInterceptor())
                .addInterceptor(ApplicationInterceptor(loggingConfig) { httpConfig.interceptors })
                .addNetworkInterceptor(NetworkInterceptor(loggingConfig) { httpConfig.networkInterceptors })

        // A pinner from the config is applied to the base client; a request's own pinner is
        // handled in newCall instead.
        httpConfig.certificatePinner?.let {
            builder.certificatePinner(it.toOkHttpCertificatePinner())
        }

        if (loggingConfig.enabled) {
            loggingConfig.logger.debug("Initialised OkHttp client")
            loggingConfig.logger.debug("Initialised call handler")
        }

        return builder.build()
    }

    /**
     * Generate a unique key for OkHttpClient instance.
     */
    private fun HttpRequest.clientKey(): String {
        // The three null parts are constant, so the key varies only with the pinner's hashCode,
        // and a request whose pinner has the same hash code reuses that cached client.
        return "" + null + null + null + certificatePinner?.hashCode()
    }

    override fun getListeners(): MutableList<MessageSink> = listeners

    override fun addListener(listener: MessageSink) {
        listeners.add(listener)
    }

    override fun newCall(context: ComponentContext, request: HttpRequest): HttpRequestAction {
        if (loggingConfig.enabled) {
            loggingConfig.logger.debug("New http call")
            loggingConfig.logger.info("New http call", request)
        }

        // The lock guards clientCache, a plain map that must not be read while another call adds
        // to it.
        var client = synchronized(this@OkHttpCallFactory) {
            if (request.certificatePinner != null) {
                if (loggingConfig.enabled) {
                    loggingConfig.logger.debug("Using a modified okhttp client instance.")
                    loggingConfig.logger.info("Using a modified okhttp client instance for this $request")
                }

                val requestKey = request.clientKey()
                val cachedClient = clientCache[requestKey]

                if (cachedClient != null) {
                    if (loggingConfig.enabled) {
                        loggingConfig.logger.debug("Using cached modified okhttp client.")
                        loggingConfig.logger.info(
                                "Using cached modified okhttp client  for this $request."
                        )
                    }
                    cachedClient
                } else {
                    if (loggingConfig.enabled) {
                        loggingConfig.logger.debug("Creating new modified okhttp client.")
                        loggingConfig.logger.info(
                                "Creating new modified okhttp client  for this $request."
                        )
                    }
                    // Derived from the current okHttpClient, so it keeps the timeouts,
                    // interceptors and event listener factory and only swaps in the request's
                    // pinner.
                    val newCustomizedClient =
                        okHttpClient.newBuilder().apply {
                            request.certificatePinner?.let {
                                certificatePinner(it.toOkHttpCertificatePinner())
                            }
                        }
                            .build()
                    // Cached clients keep the settings of the okHttpClient they were built from,
                    // even if okHttpClient is reassigned later.
                    clientCache[requestKey] = newCustomizedClient
                    newCustomizedClient
                }
            } else {
                // Requests without their own pinner share the base client.
                okHttpClient
            }
        }

        return OkHttpCall(
            request = request,
            okHttpClient = client,
            loggingConfig = loggingConfig,
            context = context
        )
    }
}
