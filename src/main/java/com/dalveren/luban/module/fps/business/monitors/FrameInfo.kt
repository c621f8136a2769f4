/*
 * Holds one monitoring window's length in nanoseconds, its frame count and a data-update flag, and
 * prints the length labelled as Nanoseconds.
 */
package com.dalveren.luban.module.fps.business.monitors

@Suppress("MagicNumber")
data class FrameInfo(
    val monitorDuration: Long,
    val frameCount: Long,
    val dataUpdates: Boolean
) {
    override fun toString() =
        "FrameInfo(monitorDuration=Nanoseconds(value=$monitorDuration), frameCount=$frameCount, dataUpdates=$dataUpdates)"
}
