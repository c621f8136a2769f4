/*
 * Builds a prepare config listing the function ids that the function manager reports for
 * preloading, and passes it to the media manager to start preparing. It is wrapped as a Callable,
 * and its result is always null.
 */
package com.dalveren.sz.mediasdk.duet;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.FunctionManager;

import java.util.concurrent.Callable;

public final class DuetPrepareTask implements Callable<Object> {

  /**
   * Shared instance; the class has no per-instance state, so one object serves every caller.
   */
  public static final DuetPrepareTask INSTANCE = new DuetPrepareTask();

  @Override
  public final Object call() {
    FunctionPrepareConfig prepareConfig = new FunctionPrepareConfig();
    prepareConfig
        .setFunctionIds(FunctionManager.INSTANCE.getPreloadIds());
    SSZMediaManager.getInstance().startPrepare(prepareConfig);
    return null;
  }
}
