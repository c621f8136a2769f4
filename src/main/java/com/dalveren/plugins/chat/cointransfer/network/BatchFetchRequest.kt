package com.dalveren.plugins.chat.cointransfer.network

/**
 * The message ids of one details request.
 */
class BatchFetchRequest(@JvmField val messageIds: List<Long>)
