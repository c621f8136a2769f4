/*
 * Zeroes the stored video size and the preview renderer's preview size on the render thread.
 * setPlayer posts it so that sizes from the previous player are cleared before the next one
 * reports its own.
 */
package com.dalveren.sz.sszplayer.view;

import com.dalveren.sz.mediaplayer.viewrender.PreviewRenderer;

public class ResetCountersTask implements Runnable {
  public final GlRenderer renderer;

  public ResetCountersTask(final GlRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public void run() {
    final GlRenderer renderer = this.renderer;
    renderer.videoHeight = 0;
    renderer.videoWidth = 0;
    if (renderer.viewRender != null) {
      PreviewRenderer previewRenderer = renderer.viewRender;
      previewRenderer.previewHeight = 0;
      previewRenderer.previewWidth = 0;
    }
  }
}
