package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactExceptionHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class ReactModuleProvider implements Provider {
  public final ReactHolder component;

  public ReactModuleProvider(ReactHolder component) {
    this.component = component;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.component);
    // Returns a new ReactExceptionHandler on every call. The holder is only null-checked.
    return new ReactExceptionHandler();
  }
}
