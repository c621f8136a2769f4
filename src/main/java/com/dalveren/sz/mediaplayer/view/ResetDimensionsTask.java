/*
 * Zeroes the stored video size and the PreviewRenderer's preview size on the render thread, so no
 * size from a previous video is kept after a new player is set.
 */
package com.dalveren.sz.mediaplayer.view;

import com.dalveren.sz.mediaplayer.viewrender.PreviewRenderer;

public class ResetDimensionsTask implements Runnable {

  public final EglVideoRenderer renderer;

  public ResetDimensionsTask(EglVideoRenderer renderer) {
      this.renderer = renderer;
  }

  @Override
  public void run() {
      renderer.videoHeight = 0;
      renderer.videoWidth = 0;
      PreviewRenderer videoRenderer = renderer.videoRenderer;
      if (videoRenderer != null) {
          videoRenderer.previewHeight = 0;
          videoRenderer.previewWidth = 0;
      }
  }
}
