/*
 * Immutable record pairing a user ID string with a trace string.
 */
package com.dalveren.app.tracking.splogger.entity

data class ACRData(val userID: String, val trace: String)
