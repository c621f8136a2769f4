/*
 * Periodic task that takes one CPU usage sample on each run, starting at once and repeating
 * without end.
 */
package com.dalveren.luban.common.utils.cpu;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.threads.RepeatableRunnable;
import com.dalveren.luban.threads.SuspendableRunnable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CpuUsageTask implements RepeatableRunnable, SuspendableRunnable {

  @Override
  public boolean runImmediately() {
    return true;
  }

  @Override
  public boolean shouldRepeat() {
    return true;
  }

  @Override
  public long nextInterval() {
    // A UI lag threshold above 1000 spaces samples 5000 apart; otherwise, including exactly 1000,
    // the interval is 1000.
    return CcmsApmConfig.INSTANCE.getBlockMonitor().getUiLagThreshold() > 1000L ? 5000L : 1000L;
  }

  @Override
  public Object run(Continuation<? super Unit> continuation) {
    CpuMgr.INSTANCE.sample();
    return Unit.INSTANCE;
  }
}
