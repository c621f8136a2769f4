package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.data.store.OrderCountStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns appComponent.orderCountStore(); the object belongs to the app graph and is not cached
 * here.
 */
public final class OrderCountStoreGetter implements Provider<OrderCountStore> {
  public final AppComponent appComponent;

  public OrderCountStoreGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public OrderCountStore get() {
    return Objects.requireNonNull(appComponent.orderCountStore(), "Cannot return null from a non-@Nullable component method");
  }
}
