/*
 * Builds a new DialogHelper on every get from the EventBus that the given provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

public final class ChatPanelProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<EventBus> userSessionProvider;

  public ChatPanelProvider(ActivityHolder activityHolderParam,
      Provider<EventBus> userSessionProviderParam) {
    this.activityHolder = activityHolderParam;
    this.userSessionProvider = userSessionProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    // The EventBus is fetched before the holder null check, so a null holder throws only after
    // that fetch has run.
    EventBus eventBus = userSessionProvider.get();
    Objects.requireNonNull(holder);
    return new DialogHelper(eventBus);
  }
}
