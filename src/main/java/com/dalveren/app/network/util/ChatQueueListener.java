/*
 * Turns the callbacks of a ChatMsgIdJob into queue items, so a waiting thread can take the outcome
 * from the queue. Each onFailure or onSuccess call adds one NetworkResult: Failure carries the
 * ResponseCommonData, and Success carries getResult().
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;

import java.util.concurrent.BlockingQueue;

public final class ChatQueueListener extends ChatMsgIdProcessor.ChatMsgIdJob {
  /**
   * Declared as a raw type, though the constructor accepts only queues of NetworkResult of
   * LoadResult.
   */
  public final BlockingQueue queue;

  public ChatQueueListener(BlockingQueue<NetworkResult<ChatMsgIdProcessor.ChatMsgIdJob.LoadResult>> queue) {
    this.queue = queue;
  }

  @Override
  public void onFailure(ResponseCommonData e) {
    // BlockingQueue.add throws IllegalStateException when a bounded queue is full, rather than
    // waiting for space.
    queue.add(new NetworkResult.Failure<>(e));
  }

  @Override
  public void onSuccess() {
    queue.add(new NetworkResult.Success<>(getResult()));
  }
}
