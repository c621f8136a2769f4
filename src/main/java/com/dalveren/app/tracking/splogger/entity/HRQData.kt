/*
 * Holds a request's URL and method; only dnsMode is mutable and nullable.
 */
package com.dalveren.app.tracking.splogger.entity

data class HRQData(
    val url: String,
    val method: String,
    var dnsMode: String?
)
