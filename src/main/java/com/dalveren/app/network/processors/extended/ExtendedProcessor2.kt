package com.dalveren.app.network.processors.extended

import com.dalveren.app.network.compat.ResponseParser
import com.squareup.wire.Message

/**
 * A handler of one extended-service reply: it parses the payload into the request id and its
 * message, then handles the message. getCommandId2 is the reply's command within the service and
 * getProcessType the queue it is handled on.
 */
interface ExtendedProcessor2<T : Message> : ResponseParser<T> {

    fun handleResponse(requestId: String?, message: Message?)

    fun getCommandId2(): Int

    fun getProcessType(): Int
}
