/*
 * Adapts a RequestCallback into a Bolts continuation whose then passes the finished task to
 * handleTaskResult.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import bolts.Continuation;
import bolts.Task;

public final class TaskResultCallback implements Continuation {

  public final RequestCallback callback;

  public TaskResultCallback(RequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object then(Task task) throws Exception {
    return NetworkRequestExecutor.handleTaskResult(callback, task);
  }
}
