/*
 * Holds a name together with start and stop times as Long values.
 */
package com.dalveren.app.tracking.splogger.entity

data class FPTData(val name: String, val startTime: Long, val stopTime: Long)
