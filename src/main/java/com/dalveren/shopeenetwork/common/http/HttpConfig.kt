/*
 * Holds HTTP client settings read from a mutable Builder. Connect, read and write timeouts default
 * to 10000 and can be reassigned before build, while callTimeout, pingInterval,
 * retryOnConnectionFailure and certificatePinner are fixed values. Interceptor,
 * event-listener-factory and network-interceptor lists are taken from the builder as they are. As
 * a BusinessContext it exposes the metrics-listener list, which addListener extends after build.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.MessageSink
import com.dalveren.shopeenetwork.common.http.businesscontext.BusinessContext

class HttpConfig(builder: HttpConfig.Builder) : BusinessContext {

    class Builder {
        var connectTimeout: Int = 10000
        var readTimeout: Int = 10000
        var writeTimeout: Int = 10000
        val interceptors: MutableList<Interceptor2> = mutableListOf()
        /**
         * Elements are typed Any, so nothing here constrains what a factory must be.
         */
        val eventListenerFactories: MutableList<Any> = mutableListOf()
        val networkInterceptors: MutableList<Interceptor2> = mutableListOf()

        /**
         * The builder has no method that adds to this list; HttpConfig.addListener appends to this
         * same list after build.
         */
        internal val requestMetricsListeners = ArrayList<MessageSink>()

        fun build(): HttpConfig = HttpConfig(this)
    }

    // Not configurable through the builder
    val callTimeout: Int = 0
    val connectTimeout: Int = builder.connectTimeout
    val readTimeout: Int = builder.readTimeout
    val writeTimeout: Int = builder.writeTimeout

    private val pingInterval: Int = 0

    val retryOnConnectionFailure: Boolean = true

    /**
     * Same list instances as the builder's, so changes made through either side are visible in
     * both.
     */
    val interceptors: MutableList<Interceptor2> = builder.interceptors

    val eventListenerFactories: MutableList<Any> = builder.eventListenerFactories

    val networkInterceptors: MutableList<Interceptor2> = builder.networkInterceptors

    val certificatePinner: HttpCertificatePinner? = null

    /**
     * Shared with the builder; getListeners hands out this live mutable list typed only as List.
     */
    internal val requestMetricsListener = builder.requestMetricsListeners

    override fun addListener(listener: MessageSink) {
        requestMetricsListener.add(listener)
    }

    override fun getListeners(): List<MessageSink> = requestMetricsListener

    override fun toString(): String {
        // pingInterval is read only here, and httpSslConfig always prints null.
        return """
                    HttpConfig(
                            callTimeout=$callTimeout
                            connectTimeout=$connectTimeout
                            readTimeout=$readTimeout
                            writeTimeout=$writeTimeout
                            pingInterval=$pingInterval
                            retryOnConnectionFailure=$retryOnConnectionFailure
                            interceptors=$interceptors
                            eventListenerFactories=$eventListenerFactories
                            httpSslConfig=${null}
                            certificatePinner=$certificatePinner
                    )
                """.trimIndent()
    }
}
