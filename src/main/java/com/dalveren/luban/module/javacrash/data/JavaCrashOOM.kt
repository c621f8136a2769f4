/*
 * Holds one crash or OOM event; the event type defaults to 1022, and every other field starts
 * empty, false or zero.
 */
package com.dalveren.luban.module.javacrash.data

data class JavaCrashOOM(
    val eventType: Int = 1022,
    var threadName: String = "",
    var exceptionName: String = "",
    var exceptionMsg: String = "",
    var isOOM: Boolean = false,
    var heapRatio: Float = 0F,
    var vmRatio: Float = 0F,
    var fdCount: Int = 0,
    var threadCount: Int = 0
)
