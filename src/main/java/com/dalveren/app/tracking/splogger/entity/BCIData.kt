/*
 * Pairs a message with an optional untyped payload that defaults to null.
 */
package com.dalveren.app.tracking.splogger.entity

data class BCIData(val message: String, val data: Any? = null)
