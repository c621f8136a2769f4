/*
 * Runs background work on one shared single-thread executor, so tasks run one at a time in
 * submission order.
 */
package com.ixtefen.reactpush.util;

import com.ixtefen.reactpush.PixelDensity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AsyncExecutor {
  public static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

  public static void execute(final Runnable task) {
    executor.execute(
        new Runnable() {
          @Override
          public void run() {
            // Exceptions are logged here instead of escaping to the executor; Errors are not
            // caught.
            try {
              task.run();
            } catch (Exception e) {
              PixelDensity.errorLogger.onError(e);
            }
          }
        });
  }
}
