/*
 * Decides whether a disk cleanup may run, based on the last run time, a minimum interval, a force
 * flag and a -1 interval meaning no limit; it logs the last run time in hours when the interval
 * check says not yet.
 */
package com.dalveren.diskusagemanager;

import com.ixtefen.android.appkit.logging.Logger2;

import java.util.concurrent.TimeUnit;

public final class CleanupScheduleChecker {
  public final boolean shouldRunCleanup(long lastExecutedTime, long minimumTimeBetweenExecution, boolean shouldForceRun) {
    long currentTimeMillis = System.currentTimeMillis();
    // A last time of 0 counts as never run. Example: last 1000, interval 500, now 2000 gives 1500
    // < 2000, so it runs.
    boolean running = ((lastExecutedTime + minimumTimeBetweenExecution) < currentTimeMillis) ||
        (lastExecutedTime == 0L);
    if (! running){
      Logger2.log("[Disk Usage Manager] - Last executed time was " + TimeUnit.HOURS.convert(lastExecutedTime, TimeUnit.MILLISECONDS));
    }

    // A forced run or an interval of -1 returns true even when the time check failed and was
    // logged.
    return running || shouldForceRun || minimumTimeBetweenExecution == -1L;
  }
}
