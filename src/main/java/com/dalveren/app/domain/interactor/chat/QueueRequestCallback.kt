package com.dalveren.app.domain.interactor.chat

import java.util.concurrent.ArrayBlockingQueue

/**
 * What a caller registers in RequestManager.callbacks for a GetChatMsgRequest and then waits on:
 * the response processor answers it once, true when the messages were saved and false on an
 * error, and this puts QueueJobListener's codes on the queue (-999 success, -998 failure). offer
 * never blocks the answering thread; a second answer is dropped.
 */
class QueueRequestCallback(private val queue: ArrayBlockingQueue<Int>) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        queue.offer(if (result == true) -999 else -998)
    }
}
