/*
 * Reacts to manifest updates by queueing a ReactStartupTask on a background executor.
 */
package com.dalveren.app.application;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.sync.ManifestListener;

import org.androidannotations.api.BackgroundExecutor;

public abstract class ReactPushUpdateHandler implements ManifestListener {

  @Override
  public void onManifestUpdated(Manifest serverManifest) {
    // A null or empty manifest is dropped, so no task is scheduled.
    if (serverManifest == null || serverManifest.isEmpty()) {
      return;
    }
    // A delay of 0 queues the task at once.
    BackgroundExecutor.execute(new ReactStartupTask(this, serverManifest), 0L);
  }
}
