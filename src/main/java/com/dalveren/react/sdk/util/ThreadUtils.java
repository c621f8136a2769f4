package com.dalveren.react.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs bridge work off the JS and UI threads.
 */
public final class ThreadUtils {

  private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

  private ThreadUtils() {
  }

  public static void execute(Runnable task) {
    BACKGROUND.execute(task);
  }
}
