package com.dalveren.app.react.modules.app.data;

import javax.inject.Provider;

/**
 * Holds no state, so one shared INSTANCE serves; each get still builds a new bridge.
 */
public final class DataModelFactory implements Provider {
  public static final DataModelFactory INSTANCE = new DataModelFactory();

  public Object get() {
    return new ChatBadgeCountBridge();
  }
}
