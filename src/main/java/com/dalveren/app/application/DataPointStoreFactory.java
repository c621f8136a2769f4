/*
 * Provider that opens the application's "data_point_store" SharedPreferences and wraps it in a new
 * DeviceInfoPrefs.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.DeviceInfoPrefs;

import javax.inject.Provider;

public final class DataPointStoreFactory implements Provider {
  public final ApplicationComponent module;

  public DataPointStoreFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Mode 0 is Context.MODE_PRIVATE; Android hands back the same preferences object for the same
    // name within a process.
    SharedPreferences sharedPreferences = module.application.getSharedPreferences("data_point_store", 0);
    // Only the preferences are supplied; the other three constructor arguments are null.
    return new DeviceInfoPrefs(sharedPreferences, null, null, null);
  }
}
