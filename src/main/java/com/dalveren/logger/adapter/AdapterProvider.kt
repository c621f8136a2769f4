package com.dalveren.logger.adapter

/**
 * Supplies the outputs a printer writes to.
 */
interface AdapterProvider {
    fun adapters(): List<LogAdapter>
}
