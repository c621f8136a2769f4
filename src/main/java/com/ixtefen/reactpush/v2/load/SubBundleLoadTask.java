/*
 * Loads queued sub-bundle scripts into the current React Catalyst instance, one name at a time, on
 * the loader's executor. A name is loaded only when the loader's map has it marked false. Its
 * script path is recorded in the shared BundleRegistry set so the same file is not evaluated
 * twice.
 */
package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.util.BundleRegistry;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubBundleLoadTask implements Runnable {
  public final SubBundleLoader loader;

  public final List bundleNames;

  @Override
  public void run() {
    SubBundleLoader loader = this.loader;
    List<String> requestedNames = this.bundleNames;

    PixelDensity.errorLogger.info("Loading sub-bundles: " + TextUtils.join(", ", requestedNames));
    for (String name : requestedNames) {
      Map<String, Boolean> loadedMap = loader.bundleLoaded;
      if (loadedMap.containsKey(name)
          && !Boolean.TRUE.equals(loadedMap.get(name))) {
        final Set<String> loadedBundles = BundleRegistry.bundleNames;
        ReactContext reactContext = loader.reactContext;
        // A null context leaves instance null; the resulting exception is caught below, like any
        // other load failure.
        CatalystInstance instance = reactContext != null
            ? reactContext.getCatalystInstance() : null;
        PixelDensity.errorLogger.info("Loading sub-bundle: " + name);
        // For example, base path "/a" and name "x" give the script path "/a/x.bundle".
        String bundleName = new File(loader.diskPath, name.concat(".bundle")).getPath();
        try {
          if (!instance.isDestroyed() && !loadedBundles.contains(
              bundleName)) {
            instance.loadScriptFromFile(bundleName, bundleName, false);
            loadedBundles.add(bundleName);
          }
        } catch (Exception e) {
          PixelDensity.errorLogger.onError(e);
        }
        // The name is marked true and the callback fires even when loading threw, and the callback
        // fires once per loaded name rather than once per batch.
        loadedMap.put(name, true);
        PixelDensity.errorLogger.info("Loaded sub-bundles successfully");
        if (loader.callback != null) {
          loader.callback.onLoaded();
        }
        continue;
      }
      // Names missing from the map land here as well as those already marked true.
      PixelDensity.errorLogger.info("Loading sub-bundle: " + name + " is already loaded, "
          + "skipping");
    }
  }

  public SubBundleLoadTask(SubBundleLoader loader, List bundleNames) {
    this.loader = loader;
    this.bundleNames = bundleNames;
  }
}
