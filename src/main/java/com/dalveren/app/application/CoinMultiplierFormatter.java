/*
 * Turns a coin amount into text using the coin multiplier from settings.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

public final class CoinMultiplierFormatter {

  public final SettingConfigStore settingConfigStore;

  public CoinMultiplierFormatter(SettingConfigStore settingConfigStore) {
    this.settingConfigStore = settingConfigStore;
  }

  public final String formatCoins(long coins) {
    // The multiplier is read from the store on every call, so a settings change applies without
    // rebuilding the formatter.
    return settingConfigStore.coinMultiplier().value(coins);
  }
}
