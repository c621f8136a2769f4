/*
 * Same fields as WBRQData, but a separate type, so instances never compare equal.
 */
package com.dalveren.app.tracking.splogger.entity

data class WBRSData(
    val name: String,
    val params: String
)
