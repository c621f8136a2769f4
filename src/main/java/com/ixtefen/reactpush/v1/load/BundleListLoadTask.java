/*
 * Wraps one call to the loader's loadBundlesFromStore as a Runnable, passing the bundle and the
 * name list with reload off and an empty single name.
 */
package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.sync.BundleInfo2;

import java.util.List;

public final class BundleListLoadTask implements Runnable {
  public final LocalBundleLoader loader;

  public final BundleInfo2 bundle;

  public final List bundleNames;

  @Override
  public void run() {
    loader.loadBundlesFromStore(bundle, false, "", bundleNames);
  }

  public BundleListLoadTask(LocalBundleLoader loader, BundleInfo2 bundle, List bundleNames) {
    this.loader = loader;
    this.bundle = bundle;
    this.bundleNames = bundleNames;
  }
}
