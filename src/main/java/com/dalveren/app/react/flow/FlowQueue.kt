package com.dalveren.app.react.flow

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Hands results of type T from the threads that produce them to one that waits for them.
 */
class FlowQueue<T> {
    @JvmField
    val blockingQueue: BlockingQueue<Any> = LinkedBlockingQueue()
}
