/*
 * Supplies a coin animation implementation whose number formatting comes from the current
 * SettingConfigStore.
 */
package com.dalveren.app.application;

import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.coinanimation.impl.CoinAnimationImpl;
import com.dalveren.app.data.store.SettingConfigStore;

import javax.inject.Provider;

public final class CoinAnimationProvider implements Provider<CoinAnimationBase> {

  public final ApplicationComponent component;
  public final Provider<SettingConfigStore> settingConfigStoreProvider;

  public CoinAnimationProvider(
      ApplicationComponent applicationComponent,
      Provider<SettingConfigStore> settingConfigStoreProvider) {

    this.component = applicationComponent;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public CoinAnimationImpl get() {
    return new CoinAnimationImpl(
        new CoinMultiplierFormatter(settingConfigStoreProvider.get()));
  }
}
