package com.dalveren.app.appuser;

import com.dalveren.app.ui.tracklog.TrackLogManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's tracking-log history, one per user component.
 */
public final class TrackLogManagerFactory implements Provider {

  public final UserModule module;

  public TrackLogManagerFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new TrackLogManager();
  }
}
