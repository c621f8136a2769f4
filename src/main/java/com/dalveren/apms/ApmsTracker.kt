package com.dalveren.apms

/** Takes one encoded APMS record. */
interface ApmsTracker {
    fun report(data: ByteArray)
}
