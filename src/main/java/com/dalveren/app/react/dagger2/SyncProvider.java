/*
 * Returns a new BundlePatchReporter on each get() and only null-checks the holder.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.sync.BundlePatchReporter;

import java.util.Objects;

import javax.inject.Provider;

public final class SyncProvider implements Provider {
  public final ReactHolder component;

  public SyncProvider(ReactHolder component) {
    this.component = component;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.component);
    return new BundlePatchReporter();
  }
}
