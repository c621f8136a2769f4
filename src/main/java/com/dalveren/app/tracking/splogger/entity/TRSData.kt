/*
 * Holds one command record keyed by requestID, with nullable codes; notiCode defaults to -1 and
 * taskName to null when omitted.
 */
package com.dalveren.app.tracking.splogger.entity

data class TRSData(
    val cmd: Int,
    val serviceId: Int?,
    val subCmd: Int?,
    val requestID: String,
    val error: Int?,
    val notiCode: Int? = -1,
    val taskName: String? = null
)
