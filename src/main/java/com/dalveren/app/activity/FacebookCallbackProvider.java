package com.dalveren.app.activity;

import com.facebook.CallbackManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The Facebook callback manager of the activity graph, which the activity hands its results to.
 */
public final class FacebookCallbackProvider implements Provider {
  public final ActivityHolder activityHolder;

  public FacebookCallbackProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(activityHolder);
    return CallbackManager.Factory.create();
  }
}
