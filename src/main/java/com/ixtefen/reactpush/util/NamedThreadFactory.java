/*
 * Thread factory naming each thread ReactPush IO #1, #2 and so on.
 */
package com.ixtefen.reactpush.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  /**
   * Atomic so concurrent newThread calls still get distinct numbers.
   */
  public final AtomicInteger counter = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "ReactPush IO #" + counter.getAndIncrement());
  }
}
