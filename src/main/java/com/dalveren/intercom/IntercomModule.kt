package com.dalveren.intercom

/** An optional module that [Intercom] loads by [name]; callers reach its functions by name. */
interface IntercomModule {
    val name: String

    fun call(method: String, vararg args: Any?): Any?
}
