/*
 * Stops the given Looper, ending the render thread's loop. SSZPreviewRendererView.release posts it
 * behind EglReleaseTask, so teardown runs before the quit.
 */
package com.dalveren.sz.sszplayer.view;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class RenderThreadQuitTask implements Runnable {
  public final Looper looper;

  public RenderThreadQuitTask(final Looper looper) {
    this.looper = looper;
  }

  @Override
  public final void run() {
    final Looper looper = this.looper;
    MediaUtils.logInfo("SSZVideoPlayerEgl", "Quitting render thread.");
    looper.quit();
  }
}
