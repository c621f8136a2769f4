package com.dalveren.luban.module.block.business

import java.io.BufferedWriter

/** Writes one block's serialised portal payload into the opened cache file. */
class BlockLogWriter(private val blockErrorLog: String?) : (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append(blockErrorLog.orEmpty())
    }
}
