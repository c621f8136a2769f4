/*
 * Response record; the interceptor sets status "0" and a null requestID on I/O failure.
 */
package com.dalveren.app.tracking.splogger.entity

data class HRSData(
    val url: String,
    val status: String,
    val requestID: String?,
    val error: String?
)
