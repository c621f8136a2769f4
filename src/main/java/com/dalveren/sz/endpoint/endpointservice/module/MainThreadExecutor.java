/*
 * Executor that posts each runnable to AppThreads' mainHandler, so execute returns before the
 * runnable has run.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import com.ixtefen.android.appkit.thread.AppThreads;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
  public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

  @Override
  public final void execute(Runnable runnable) {
    AppThreads.getInstance().mainHandler.post(runnable);
  }
}
