package com.dalveren.shopeetracker.eventhandler.sender

/** Sends the cached events of one type and can drop them. */
interface EventSenderInterface<T> {
    fun send()

    fun delete()
}
