package com.dalveren.core.context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContextGate {
  public static final ContextGate instance;
  public static final AtomicBoolean created;

  static {
    // instance stays null. acquire is static and needs no instance.
    instance = null;
    created = new AtomicBoolean(false);
  }

  // Hands out a factory on the first call only; later calls get null.
  public static final ContextFactory acquire() {
    if (!created.compareAndSet(false, true)) {
      return null;
    }
    // Once this is set, every later acquire returns null until created is cleared.
    created.set(true);
    return new ContextFactory();
  }
}
