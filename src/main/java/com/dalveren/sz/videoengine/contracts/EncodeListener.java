/*
 * Callback interface where shouldAccept decides from a muted flag whether to take part, and
 * onFrameReady receives each frame's context, range, timestamp, index and renderer.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.MediaRange;

public interface EncodeListener {
  boolean shouldAccept(boolean isMuted);

  void onFrameReady(RenderContext context, MediaRange timelineRange,  long timestampMs, int frameIndex,
      AbstractMediaRenderer render);

}
