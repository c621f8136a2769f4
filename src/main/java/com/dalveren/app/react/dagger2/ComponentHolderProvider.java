/*
 * Gives every caller a new ReactBundleLogger bound to the shared ReactHolder, and throws
 * NullPointerException if the holder is null.
 */
package com.dalveren.app.react.dagger2;

import java.util.Objects;

import javax.inject.Provider;

public final class ComponentHolderProvider implements Provider {

  public final ReactHolder component;

  public ComponentHolderProvider(ReactHolder component) {
    this.component = component;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    Objects.requireNonNull(holder);
    return new ReactBundleLogger(holder);
  }
}
