/*
 * Adapts Job2 callbacks into NetworkResult items on an ArrayBlockingQueue. A failure carries the
 * ResponseCommonData, and a success carries null because no value is passed with it. Because the
 * queue is bounded, add throws IllegalStateException once it is full.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.jobs.Job2;

import java.util.concurrent.ArrayBlockingQueue;

public final class JobQueueListener implements Job2 {

  public final ArrayBlockingQueue queue;

  public JobQueueListener(ArrayBlockingQueue<NetworkResult<Object>> queue) {
    this.queue = queue;
  }

  @Override
  public void onFailure(ResponseCommonData e) {
    queue.add(new NetworkResult.Failure<>(e));
  }

  @Override
  public void onSuccess() {
    queue.add(new NetworkResult.Success<>(null));
  }
}
