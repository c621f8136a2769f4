/*
 * Wraps a Runnable as a Callable for Task.callInBackground, printing and swallowing any Exception
 * so the call always returns null.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import java.util.concurrent.Callable;

public class SafeRunnableTask implements Callable<Object> {
  public final Runnable task;

  public SafeRunnableTask(final MmcBeautyView view, final Runnable task) {
    this.task = task;
  }

  @Override public Object call() throws Exception {
    try {
      task.run();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
}
