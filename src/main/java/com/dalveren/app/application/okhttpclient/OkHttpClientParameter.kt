/*
 * Bundles the three settings an OkHttp client is built with, and @JvmField exposes them to Java as
 * plain fields.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.network.http.cert.ToggleCertPinning

data class OkHttpClientParameter(
    @JvmField val showLogs: Boolean,
    @JvmField val enableInterceptor: Boolean,
    @JvmField val toggleCertPinning: ToggleCertPinning
)
