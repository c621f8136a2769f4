package com.dalveren.app.react.dagger2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.ixtefen.reactpush.v4.unpack.V4Unpacker;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds the unpacker that installs the bundles packaged with the app into the config's bundle
 * folder. This build packages no bundle archive (resource ids 0), so an unpack finds nothing and
 * reports failure, and the bundles come from the server's sync instead.
 */
public final class ProvideBundleUpdateManagerFactory implements Provider {

  public final ReactHolder component;
  public final Provider<BundleStore> storeProvider;
  public final Provider<ReactConfig> configProvider;
  public final Provider<BundleInfo> bundleInfoProvider;

  public ProvideBundleUpdateManagerFactory(ReactHolder component, Provider<BundleStore> storeProvider,
      Provider<ReactConfig> configProvider, Provider<BundleInfo> bundleInfoProvider) {
    this.component = component;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.bundleInfoProvider = bundleInfoProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder.reactManager);
    Context context = ShopeeApplication.getInstance();
    // The installed state records the app version the bundles were unpacked for.
    int appVersion = 0;
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      appVersion = info.versionCode;
    } catch (Exception e) {
      // unknown version: 0
    }
    return new V4Unpacker(context, this.bundleInfoProvider.get(), this.storeProvider.get(), 0,
        config.getBundlePath(), appVersion, 0, 0, 0);
  }
}
