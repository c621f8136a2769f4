/*
 * Relays the outcome of a ChatMsgIdJob through a shared ArrayBlockingQueue, putting exactly one
 * element on it per callback.
 */
package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;

import java.util.concurrent.ArrayBlockingQueue;

public final class ChatJobListener extends ChatMsgIdProcessor.ChatMsgIdJob {
  public final ArrayBlockingQueue queue;

  public ChatJobListener(final ArrayBlockingQueue queue) {
    super();
    this.queue = queue;
  }

  @Override
  public void onFailure(final ResponseCommonData data) {
    this.queue.add(new Object());
  }

  @Override
  public void onSuccess() {
    // ArrayBlockingQueue rejects null, so a missing result is replaced by a bare Object, just as
    // failure enqueues a bare Object.
    this.queue.add(null == this.getResult() ? new Object() : this.getResult());
  }
}
