/*
 * Wraps one call to the loader's loadBundlesFromStore as a Runnable for a single named bundle,
 * with the given reload flag and a null name list, so it can run on whichever thread executes it.
 */
package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.sync.BundleInfo2;

public final class BundleLoadTask implements Runnable {
  public final LocalBundleLoader loader;

  public final BundleInfo2 bundle;

  public final boolean reload;

  public final String bundleName;

  @Override
  public void run() {
    loader.loadBundlesFromStore(bundle, reload, bundleName, null);
  }

  public BundleLoadTask(LocalBundleLoader loader, BundleInfo2 bundle, boolean reload,
      String bundleName) {
    this.loader = loader;
    this.bundle = bundle;
    this.reload = reload;
    this.bundleName = bundleName;
  }
}
