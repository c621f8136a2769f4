package com.dalveren.app.network.processors.data

/**
 * A server reply as the processors hand it on the buses: the error code (0 for success), the
 * server's message and the raw reply, when there is one.
 */
data class ResponseCommonData(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?,
    @JvmField val data: Any?
)
