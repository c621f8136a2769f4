/*
 * Provider that builds a new TabListBuilder on each get call from the current FeatureToggleManager
 * and SettingConfigStore. It implements the raw Provider, so results come back as Object, and the
 * stored HomeModule is never used.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.home.tabcontroller.TabListBuilder;
import com.dalveren.app.util.FeatureToggleManager;

import javax.inject.Provider;

public final class TabControllerProvider implements Provider {
  public final HomeModule module;
  public final Provider<FeatureToggleManager> helperProvider;
  public final Provider<SettingConfigStore> settingStoreProvider;

  public TabControllerProvider(
      HomeModule module,
      Provider<FeatureToggleManager> helperProvider,
      Provider<SettingConfigStore> settingStoreProvider
  ) {
    this.module = module;
    this.helperProvider = helperProvider;
    this.settingStoreProvider = settingStoreProvider;
  }

  @Override
  public Object get() {
    // Both dependency providers are queried again on every call; nothing is cached between calls.
    return new TabListBuilder(
        helperProvider.get(),
        settingStoreProvider.get()
    );
  }
}
