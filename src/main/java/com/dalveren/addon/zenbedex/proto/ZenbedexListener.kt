package com.dalveren.addon.zenbedex.proto

/**
 * Gets the result of a blackbox collection: error 0 with the blackbox, or error 1 with a message.
 */
interface ZenbedexListener {
    fun onResult(result: ZenbedexResult)
}
