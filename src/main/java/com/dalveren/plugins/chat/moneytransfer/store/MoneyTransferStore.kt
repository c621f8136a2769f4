package com.dalveren.plugins.chat.moneytransfer.store

import java.util.concurrent.ConcurrentHashMap

/**
 * The money transfer details the bubbles show, by message id; cleared with the other transfer
 * stores when the chat session ends.
 */
class MoneyTransferStore private constructor() {

    val cache: MutableMap<Long, Any> = ConcurrentHashMap()

    companion object {
        @JvmField
        val instance = MoneyTransferStore()
    }
}
