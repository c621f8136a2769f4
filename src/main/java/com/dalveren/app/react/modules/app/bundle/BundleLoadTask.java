/*
 * Runs one bundle load with a 15-second limit and blocks the thread that calls run until a result
 * arrives or the time is up. It wraps the caller's resolver in an AtomicReference and pairs it
 * with a one-count latch in a BundleLoadCallback. It then starts the load through the
 * application's React load manager and waits on the latch. After waiting it takes the resolver,
 * and if the callback has not already claimed it, the promise is resolved with a timeout error.
 */
package com.dalveren.app.react.modules.app.bundle;

import android.text.TextUtils;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.protocol.BundleLoadRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class BundleLoadTask implements Runnable {
  public final PromiseResolver callback;
  public final BundleManagerModule manager;
  public final BundleLoadRequest request;
  public final List<String> bundleNames;

  public BundleLoadTask(BundleManagerModule manager, List<String> bundleNames,
      PromiseResolver callback, BundleLoadRequest request) {
    this.manager = manager;
    this.bundleNames = bundleNames;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public final void run() {
    BundleManagerModule managerModule = this.manager;
    List<String> bundleNames = this.bundleNames;
    PromiseResolver resolver = this.callback;
    BundleLoadRequest request = this.request;

    PixelDensity.errorLogger.info("GABundleManager - Requested: " + TextUtils.join(", ", bundleNames));

    // Shared with the callback; whoever clears it first owns the single resolve.
    AtomicReference<PromiseResolver> reference = new AtomicReference<>(resolver);
    CountDownLatch latch = new CountDownLatch(1);

    BundleLoadCallback callback = new BundleLoadCallback(managerModule, reference, request,
        bundleNames, latch);
    ReactApplication.get().component.getReactLoadManager().loadBundles(callback, bundleNames);
    try {
      // Give a 15 second timeout with latch here
      latch.await(15L, TimeUnit.SECONDS);
      resolver = reference.getAndSet(null);
      // If the resolver still exist in the latch, then most likely the callback
      // isn't called before the latch is triggered
      if (resolver != null) {
        PixelDensity.errorLogger.info("GABundleManager - Timeout: " + TextUtils.join(", ", bundleNames));
        resolver.resolve(
            DataResponse.error("Bundle loading timed out after 15 seconds")
        );
      }
    } catch (InterruptedException exception) {
      Logger2.d(exception);
    }
  }
}
