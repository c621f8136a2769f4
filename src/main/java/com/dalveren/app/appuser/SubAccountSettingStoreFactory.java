package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account settings store of this user (its own preferences file), one per user
 * component.
 */
public final class SubAccountSettingStoreFactory implements Provider {

  public final UserModule module;

  public SubAccountSettingStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SubAccountSettingsStore(
        ShopeeApplication.getPreferences(module.getUserScopedKey("sub_account_settings")));
  }
}
