/*
 * Wraps a Runnable as a Callable that returns null and prints any Exception instead of throwing
 * it, so futures built on it complete normally.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {

  public final Runnable task;

  @Override
  public final Object call() {
    try {
      task.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public RunnableCallable(Runnable task) {
    this.task = task;
  }
}
