package com.dalveren.app.domain.interactor.base;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.strictmode.StrictModeConfig;

import org.androidannotations.api.BackgroundExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs jobs on the background executor. The first call always runs right away. Later debounced
 * jobs with a positive delay are posted after that delay, once per key: a job whose key is already
 * pending is dropped. All other jobs run right away.
 */
@Deprecated
public abstract class BaseInteractor<T extends BaseInteractor.Job> {

  /**
   * Static, so one map is shared by every interactor instance. Jobs with the same key in different
   * interactors debounce each other.
   */
  public static ConcurrentHashMap<String, Job> pendingJobs =
      new ConcurrentHashMap<String, Job>();
  /**
   * Per instance: only the first schedule() on each interactor ignores delayMs.
   */
  public boolean firstCall = true;

  public EventBus session;
  public StrictModeConfig strictMode;

  public BaseInteractor(EventBus session) {
    this.session = session;

    this.strictMode = new StrictModeConfig();
  }

  public void schedule(final T job) {

    int delay = 0;

    if (!this.firstCall) {
      delay = job.delayMs;
    }

    firstCall = false;

    // The task itself carries no delay. Any wait comes from the handler post below.
    BackgroundExecutor.Task task =
        new BackgroundExecutor.Task(job.key, 0L, job.tag) {
          @Override
          public void execute() {
            runJob(job);
          }
        };

    // A debounced job on the first call, or with delayMs of zero or less, runs right away instead.
    if (job.debounce && delay > 0) {

      // Skip if a job with the same key is already pending
      Job pendingTask = pendingJobs.get(job.key);
      // Only an absent key posts the job. The map entry is what drops later jobs with the same
      // key.
      if (pendingTask == null) {

        pendingJobs.put(job.key, job);

        AppThreads.getInstance().handler.postDelayed(new DelayedJob(job, task), job.delayMs);
      }
    } else {
      BackgroundExecutor.execute(task);
    }
  }

  /**
   * The key is set before start() so the run is tracked under this job's key.
   */
  public final void runJob(T job) {

    strictMode.key = job.key;
    strictMode.start();

    try {
      strictMode.enter();

      doWork(job);

      strictMode.exit();

    } catch (Exception e) {
      // Exceptions from doWork are logged and passed to strictMode, not rethrown. exit() is
      // skipped on this path.
      Logger2.d(e);
      strictMode.fail(e);
    }
  }

  public abstract void doWork(T job);

  public static class Job {

    public String key;
    public String tag;
    public int delayMs;
    public boolean debounce;

    public Job(String key, String tag, int delayMs, boolean debounce) {
      this.key = key;
      this.tag = tag;
      this.delayMs = delayMs;
      this.debounce = debounce;
    }
  }
}
