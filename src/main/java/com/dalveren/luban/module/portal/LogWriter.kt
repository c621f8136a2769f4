package com.dalveren.luban.module.portal

import java.io.BufferedWriter

/** Writes one serialised portal payload into the opened cache file. */
class LogWriter(private val log: String?) : (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append(log.orEmpty())
    }
}
