/*
 * Creates a ForbiddenZoneStore over the private forbidden_zone_store preferences file. Each get
 * returns a new store object, but Android shares the preferences instance per name, so all of them
 * see the same values.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.ForbiddenZoneStore;

import javax.inject.Provider;

public final class ForbiddenZoneStoreProvider implements Provider<ForbiddenZoneStore> {

  public final ApplicationComponent component;

  public ForbiddenZoneStoreProvider(
      ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public ForbiddenZoneStore get() {
    SharedPreferences sharedPreferences = component.application.getSharedPreferences(
        "forbidden_zone_store", Context.MODE_PRIVATE);
    // The last three constructor arguments are passed as null.
    return new ForbiddenZoneStore(sharedPreferences, null, null, null);
  }
}
