package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.core.datastore.DataStoreManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The user's share panel configuration: for user 123 the data store is named share_config_123.
 * Like the app-level store it carries the device configuration of the "device_config" preferences
 * file (mode 0 is Context.MODE_PRIVATE).
 */
public final class ShareConfigStoreFactory implements Provider {

  public final UserModule module;

  public ShareConfigStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    UserModule userModule = this.module;
    Objects.requireNonNull(userModule);
    ShopeeApplication application = ShopeeApplication.get();
    return new ShareConfigStore(
        DataStoreManager.INSTANCE.getDataStore(application.coreContext, userModule.getUserScopedKey("share_config")),
        new DeviceStore(application.getSharedPreferences("device_config", 0)));
  }
}
