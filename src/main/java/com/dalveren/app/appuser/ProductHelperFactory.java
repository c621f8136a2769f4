package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ProductStore;
import com.dalveren.app.util.product.ProductHelper;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the product helper over the user's product store, one per user component.
 */
public final class ProductHelperFactory implements Provider {

  public final UserModule module;

  public final Provider<ProductStore> productStoreProvider;

  public ProductHelperFactory(UserModule module, Provider<ProductStore> productStoreProvider) {
    this.module = module;
    this.productStoreProvider = productStoreProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ProductHelper(productStoreProvider.get());
  }
}
