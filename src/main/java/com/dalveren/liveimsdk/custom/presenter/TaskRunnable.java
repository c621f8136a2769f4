/*
 * Runs a PresenterTask through TaskRunner; used to post the next round with no delay.
 */
package com.dalveren.liveimsdk.custom.presenter;

public class TaskRunnable implements Runnable {
  public final PresenterTask task;

  public TaskRunnable(PresenterTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    TaskRunner.runSafely(task);
  }
}
