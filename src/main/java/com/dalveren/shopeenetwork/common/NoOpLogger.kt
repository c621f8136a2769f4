/*
 * Implements Logger2 by discarding every debug, error and info message.
 */
package com.dalveren.shopeenetwork.common

class NoOpLogger : Logger2 {

    override fun debug(message: String) {
    }

    override fun error(message: String) {
    }

    override fun info(message: String) {
    }
}
