/*
 * Passes a frame timestamp to the preview filter chain on the render thread as message 3,
 * converting it from milliseconds to microseconds (40 ms becomes 40000). Nothing happens when
 * there is no preview renderer.
 */
package com.dalveren.sz.sszplayer.view;

import java.util.concurrent.TimeUnit;

public final class FrameTimeTask implements Runnable {
  public final GlRenderer renderer;
  public final long timestampMs;

  public FrameTimeTask(final GlRenderer renderer, final long timestampMs) {
    this.renderer = renderer;
    this.timestampMs = timestampMs;
  }

  @Override
  public final void run() {
    final GlRenderer renderer = this.renderer;
    final long timestampMs = this.timestampMs;
    if (renderer.viewRender != null) {
      renderer.viewRender.filterChain.onMessage(3, renderer.viewRender.renderState, TimeUnit.MILLISECONDS.toMicros(timestampMs));
    }
  }
}
