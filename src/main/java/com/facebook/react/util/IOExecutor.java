/*
 * Lazily creates one shared fixed-size thread pool whose threads get numbered names, and passes
 * submitted Runnables to it for execution.
 */
package com.facebook.react.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor {

  private static IOExecutor ioExecutor;

  private final Executor executor;

  private IOExecutor() {
    // The pool size is twice the processor count, so 4 processors give at most 8 threads; extra
    // tasks wait in the pool's unbounded queue.
    executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2
      , new ThreadFactory() {

        // Starts at 1, so the first thread's name ends in "1".
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r, "RN remote image download IO " + count.getAndIncrement());
        }
      });
  }

  /**
   * Synchronized so that concurrent first calls create only one pool.
   */
  public static synchronized IOExecutor getInstance() {
    if (ioExecutor == null) {
      ioExecutor = new IOExecutor();
    }
    return ioExecutor;
  }

  public void post(Runnable runnable) {
    executor.execute(runnable);
  }

}
