package com.dalveren.luban.module.memory.data

/**
 * One reading of the process memory, in KB: the PSS totals from Debug.MemoryInfo, the Dalvik heap
 * in use, and the heap still free below maxMemory.
 */
data class MemorySnapshot(
    val totalPss: Int,
    val nativePss: Int,
    val dalvikPss: Int,
    val dalvikHeapUsed: Long,
    val dalvikHeapFree: Long,
)
