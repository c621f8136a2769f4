/*
 * Generates increasing Long ids from the wall clock by packing the milliseconds since startEpoch
 * above a 12-bit counter that separates ids made in the same millisecond. The counter and the last
 * timestamp are shared state carried between calls, and @Synchronized on nextId serializes the
 * calls that update them.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.utils

// Ids are the milliseconds since startEpoch shifted left by sequenceBits, combined with a per-millisecond sequence.
object SSZIdUtils {
    private const val startEpoch = 1420041600000L
    private const val sequenceBits = 12L
    /**
     * Low 12 bits set, so 4095; adding 1 to 4095 masks back to 0.
     */
    private const val sequenceMask = -0x1L xor (-0x1L shl sequenceBits.toInt())

    private var sequence = 0L
    private var lastTimestamp = -1L

    @Synchronized
    fun nextId(): Long {
        var timestamp = timeGen()
        // Throwing avoids reusing an earlier millisecond, which could repeat ids.
        if (timestamp < lastTimestamp) {
            throw RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", lastTimestamp - timestamp))
        }
        if (lastTimestamp == timestamp) {
            sequence = sequence + 1 and sequenceMask
            // sequence exhausted for this millisecond, wait for the next one
            if (sequence == 0L) {
                timestamp = tilNextMillis(lastTimestamp)
            }
        } else {
            sequence = 0
        }
        lastTimestamp = timestamp
        return timestamp - startEpoch shl sequenceBits.toInt() or sequence
    }

    private fun tilNextMillis(lastTimestamp: Long): Long {
        var timestamp = timeGen()
        // Busy-waits until the clock passes the exhausted millisecond.
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen()
        }
        return timestamp
    }

    private fun timeGen(): Long = System.currentTimeMillis()
}
