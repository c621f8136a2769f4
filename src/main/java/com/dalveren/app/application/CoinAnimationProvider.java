package com.dalveren.app.application;

import com.dalveren.addon.coinanimation.impl.CoinAnimationAddonImpl;
import com.dalveren.app.data.store.SettingConfigStore;

import javax.inject.Provider;

public final class CoinAnimationProvider implements Provider<CoinAnimationAddonImpl> {

  public final ApplicationComponent component;
  public final Provider<SettingConfigStore> settingConfigStoreProvider;

  public CoinAnimationProvider(
      ApplicationComponent applicationComponent,
      Provider<SettingConfigStore> settingConfigStoreProvider) {

    this.component = applicationComponent;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public CoinAnimationAddonImpl get() {
    // A new formatter is built per call, holding the SettingConfigStore provided at that moment.
    return new CoinAnimationAddonImpl(
        new CoinMultiplierFormatter(settingConfigStoreProvider.get()));
  }
}
