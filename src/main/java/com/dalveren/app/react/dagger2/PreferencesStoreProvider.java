/*
 * Builds the BundleStore backed by key-value preferences, preferring an MMKV store named after
 * config.getStoreName(). When that MMKV store starts out empty, it is filled from the
 * SharedPreferences file of the same name. Any failure along the way is reported and then replaced
 * by that plain SharedPreferences file, so a BundleStore is still returned.
 */
package com.dalveren.app.react.dagger2;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.util.CrashReporter;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import javax.inject.Provider;

public final class PreferencesStoreProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public PreferencesStoreProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);

    SharedPreferences preferences;
    try {
      MMKV mmkv;
      // MMKV is initialized only when it has no root directory yet, so repeated get() calls skip
      // re-initialization.
      if (MMKV.getRootDir() == null) {
        Objects.requireNonNull(holder.reactManager);
        MMKV.initialize(ShopeeApplication.getInstance());
      }

      mmkv = MMKV.mmkvWithID(config.getStoreName());
      preferences = mmkv;
      String[] keys = mmkv.allKeys();
      boolean isEmpty;
      // A null key array and a zero-length array both count as empty, which triggers the import.
      if (keys != null && keys.length != 0) {
        isEmpty = false;
      } else {
        isEmpty = true;
      }

      // An empty MMKV store takes over the existing SharedPreferences of the same name
      if (isEmpty) {
        Objects.requireNonNull(holder.reactManager);
        // The import runs only while the MMKV store has no keys, so data already in MMKV is never
        // overwritten by the older preferences.
        mmkv.importFromSharedPreferences(
            ShopeeApplication.getInstance().getSharedPreferences(config.getStoreName(), 0));
      }
    } catch (Throwable e) {
      // The failure is sent to both the crash reporter and APM before the fallback is chosen.
      // Catching Throwable means errors as well as exceptions reach this path.
      CrashReporter.instance.report(e, null);
      ApmManager.getNonFatalManager().reportException(e);
      Objects.requireNonNull(holder.reactManager);
      // The mode value 0 is Context.MODE_PRIVATE. This is the same file the import reads from, so
      // the fallback sees the same data that MMKV would have imported.
      preferences = ShopeeApplication.getInstance().getSharedPreferences(config.getStoreName(), 0);
    }

    return new BundleStore(preferences);
  }
}
