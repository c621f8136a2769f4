/*
 * Pairs a logging on/off flag with the Logger2 to use.
 */
package com.dalveren.shopeenetwork.common

data class LoggingConfig(
    val enabled: Boolean,
    val logger: Logger2,
)
