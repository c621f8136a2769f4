package com.dalveren.splogger.extension

import java.io.OutputStream

/**
 * Discards what is written and counts its bytes, to measure a record before writing it.
 */
class ByteCountingOutputStream : OutputStream() {
    var bytesWritten: Long = 0L
        private set

    override fun write(b: Int) {
        bytesWritten++
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        bytesWritten += len
    }
}
