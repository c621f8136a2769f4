/*
 * Logs, then quits the given looper; under Looper.quit any messages still queued behind this task
 * are dropped rather than run.
 */
package com.dalveren.sz.mediacamera.render;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class QuitLooperTask implements Runnable {

  public final Looper looper;
  @Override
  public final void run() {
    MediaUtils.logInfo("SSZEglRenderer", "Quitting render thread.");
    looper.quit();
  }

  public QuitLooperTask(Looper looper) {
    this.looper = looper;
  }
}
