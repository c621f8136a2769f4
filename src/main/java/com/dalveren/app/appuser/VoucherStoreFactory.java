package com.dalveren.app.appuser;

import com.dalveren.app.data.store.VoucherStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's VoucherStore, one per user component.
 */
public final class VoucherStoreFactory implements Provider {

  public final UserModule module;

  public VoucherStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new VoucherStore();
  }
}
