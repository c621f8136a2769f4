/*
 * Wraps a PresenterTask as a Runnable for delayed Handler posting, running it through TaskRunner
 * so exceptions are printed, not thrown.
 */
package com.dalveren.liveimsdk.custom.presenter;

public class DelayedTaskRunnable implements Runnable {
  public final PresenterTask task;

  public DelayedTaskRunnable(PresenterTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    TaskRunner.runSafely(task);
  }
}
