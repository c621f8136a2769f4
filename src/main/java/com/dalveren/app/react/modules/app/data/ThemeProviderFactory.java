/*
 * Provider that builds a new CampaignNavBarThemeBridge on each get. It passes the bridge a theme
 * store and an EventBus, each fetched from its own provider at that call.
 */
package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class ThemeProviderFactory implements Provider {
  public final Provider<EventBus> contextProvider;
  public final Provider<ThemeStore> themeStoreProvider;

  public ThemeProviderFactory(Provider<ThemeStore> themeStoreProvider, Provider<EventBus> contextProvider) {
    this.themeStoreProvider = themeStoreProvider;
    this.contextProvider = contextProvider;
  }

  public Object get() {
    return new CampaignNavBarThemeBridge(
        themeStoreProvider.get(),
        contextProvider.get()
    );
  }
}
