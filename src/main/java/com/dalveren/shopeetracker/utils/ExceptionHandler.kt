package com.dalveren.shopeetracker.utils

/** Receives the exceptions the tracker catches in its own work. */
interface ExceptionHandler {
    fun onException(e: Throwable?)
}
