package com.dalveren.app.application.okhttpclient

import com.dalveren.app.network.http.cert.ToggleCertPinning

/**
 * Value type whose equality compares all three fields.
 */
data class OkHttpClientParameter(
    val showLogs: Boolean,
    val enableInterceptor: Boolean,
    val toggleCertPinning: ToggleCertPinning
)
