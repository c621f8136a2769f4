/*
 * Receives loader events for one bundle request and settles a shared promise resolver at most
 * once. Success resolves with the original request, and failure resolves with an error message.
 * Both also log the bundle names and release the latch that BundleLoadTask waits on. The resolver
 * sits in an AtomicReference shared with that task, and whichever side clears it first with
 * getAndSet(null) is the only one to resolve it. Of the other events, only the plugin-load start
 * does anything, and it logs the plugin list.
 */
package com.dalveren.app.react.modules.app.bundle;

import android.text.TextUtils;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.sync.BundleInfo2;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.react.protocol.BundleLoadRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class BundleLoadCallback implements BundleInfo2 {
  public final AtomicReference<PromiseResolver> reference;
  public final BundleLoadRequest request;
  public final List<String> bundleNames;
  public final CountDownLatch latch;

  public BundleLoadCallback(BundleManagerModule manager, AtomicReference<PromiseResolver> reference,
      BundleLoadRequest request, List<String> bundleNames, CountDownLatch latch) {
    this.reference = reference;
    this.request = request;
    this.bundleNames = bundleNames;
    this.latch = latch;
  }

  @Override
  public void onFinish() {
    // do nothing
  }

  @Override
  public void onManifestLoaded(Manifest manifest) {
    // do nothing
  }

  @Override
  public void onProgress(int progress) {
    // do nothing
  }

  @Override
  public void onFailure() {
    // getAndSet(null) reads and clears in one step, so only one of onSuccess, onFailure and the
    // task's timeout path can resolve the promise.
    PromiseResolver response = reference.getAndSet(null);
    if (response != null) {
      response.resolve(
          DataResponse.error("Failed to load bundles")
      );
    }
    PixelDensity.errorLogger.info("GABundleManager - Failure: " + TextUtils.join(", ", bundleNames));

    // Counts down after resolving, so the waiting task wakes as soon as a result exists instead of
    // sitting out the full timeout.
    latch.countDown();
  }

  @Override
  public void onStart() {
    // do nothing
  }

  @Override
  public void onPluginsLoadBegin(List<String> plugins, PluginDownloader.DownloadHandle handle, boolean state) {
    PixelDensity.errorLogger.info("Begin loading plugins: " + TextUtils.join(", ", plugins));
  }

  @Override
  public void onCancel() {
    // do nothing
  }

  @Override
  public void onSuccess() {
    // A null here means the task already resolved the promise after its timeout, so a late success
    // only logs and counts down.
    PromiseResolver response = reference.getAndSet(null);
    if (response != null) {
      response.resolve(
          DataResponse.success(request)
      );
    }
    PixelDensity.errorLogger.info("GABundleManager - Success: " + TextUtils.join(", ", bundleNames));

    latch.countDown();
  }
}
