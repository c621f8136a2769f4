/*
 * Wraps one ThreadPoolExecutor so tasks run off the caller's thread.
 */
package com.dalveren.spspdt.net.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorPool {
  /**
   * With an unbounded queue, ThreadPoolExecutor adds threads beyond the 3 core ones only when the
   * queue refuses a task, and this queue never refuses one.
   */
  private final ExecutorService executor =
      new ThreadPoolExecutor(
          3, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

  public void execute(Runnable task) {
    executor.execute(task);
  }
}
