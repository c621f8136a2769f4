/*
 * Holds an integer cmd with an optional service ID, sub-command and request ID.
 */
package com.dalveren.app.tracking.splogger.entity

data class TRQData(
    val cmd: Int,
    val serviceId: Int?,
    val subCmd: Int?,
    val requestID: String?
)
