/*
 * Creates an AuthPrefs backed by the private crossUserStatusStore preferences file.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.AuthPrefs;

import javax.inject.Provider;

public final class CrossUserStatusStoreProvider implements Provider<AuthPrefs> {

  public final ApplicationComponent component;

  public CrossUserStatusStoreProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public AuthPrefs get() {
    // Reads the preferences through MainApplication's instance rather than the component's
    // application, which the sibling providers use.
    SharedPreferences sharedPreferences = MainApplication.getInstance().getSharedPreferences(
        "crossUserStatusStore", Context.MODE_PRIVATE);
    // The three trailing constructor arguments are passed as null.
    return new AuthPrefs(sharedPreferences, null, null, null);
  }
}
