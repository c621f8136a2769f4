package com.dalveren.httpdns.dns

/**
 * Gets every HTTP DNS log line, for the app's own log.
 */
fun interface LogListener {
    fun log(tag: String, message: String)
}
