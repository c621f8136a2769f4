package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.store.SubAccountStatusStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account status store of this user, one per user component.
 */
public final class SubAccountStatusStoreFactory implements Provider {

  public final UserModule module;

  public SubAccountStatusStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SubAccountStatusStore();
  }
}
