package com.dalveren.app.network.tcp.manager

import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.compat.ITCPCompatProcessor

/**
 * Wraps NetworkRegister.getProcessor so it can be passed around as a plain function of the
 * command.
 */
object ProcessorLookupFunction : (Int) -> ITCPCompatProcessor? {
    override fun invoke(type: Int): ITCPCompatProcessor? {
        return NetworkRegister.getProcessor(type)
    }
}
