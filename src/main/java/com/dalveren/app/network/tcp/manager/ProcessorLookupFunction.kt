package com.dalveren.app.network.tcp.manager

import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.compat.ResponseParser

/**
 * Wraps NetworkProvider.getCompat so it can be passed around as a plain function of the
 * command.
 */
object ProcessorLookupFunction : (Int) -> ResponseParser<*>? {
    override fun invoke(type: Int): ResponseParser<*>? {
        return NetworkProvider.getCompat(type)
    }
}
