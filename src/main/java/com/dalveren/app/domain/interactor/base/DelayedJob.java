package com.dalveren.app.domain.interactor.base;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs a debounced job once its delay is over: its key leaves BaseInteractor.pendingJobs, so the
 * next job with that key is posted again, and its task goes to the background executor.
 */
public class DelayedJob implements Runnable {
  private final BaseInteractor.Job job;
  private final BackgroundExecutor.Task task;

  public DelayedJob(BaseInteractor.Job job, BackgroundExecutor.Task task) {
    this.job = job;
    this.task = task;
  }

  @Override
  public void run() {
    BaseInteractor.pendingJobs.remove(job.key);
    BackgroundExecutor.execute(task);
  }
}
