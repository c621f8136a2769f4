package com.dalveren.app.domain.data.subparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * Decodes one stored chat message of type T (a DB chat or biz chat message) whose type the
 * converters don't decode inline, into a ChatMessage and the message type it is shown as.
 */
interface SubParser<T> {

    /** Throws when the data is not a T or cannot be decoded; the converter then keeps a general message. */
    fun parse(data: Any?): SubParseResult

    /** The decoded message and the type it is shown as (which may differ from the stored one). */
    class SubParseResult(@JvmField val message: ChatMessage, @JvmField val type: Int)

    /** Makes a fresh parser for each message. */
    fun interface SubParserProvider<T> {
        fun create(): SubParser<T>
    }
}
