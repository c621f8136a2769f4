package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.network.http.api.ContactApi;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns appComponent.contactApi(); the object belongs to the app graph and is not cached
 * here.
 */
public final class ContactApiGetter implements Provider<ContactApi> {
  public final AppComponent appComponent;

  public ContactApiGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ContactApi get() {
    return Objects.requireNonNull(appComponent.contactApi(), "Cannot return null from a non-@Nullable component method");
  }
}
