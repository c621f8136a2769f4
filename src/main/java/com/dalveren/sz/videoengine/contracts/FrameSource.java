/*
 * Interface for a frame source driven through a RenderContext. It prepares against the context,
 * then seeks, renders, times and exports frames at microsecond timestamps. It also takes
 * FrameRecord submissions and a mute flag.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.context.RenderContext;

public interface FrameSource {
  void initContext(RenderContext context);
  boolean prepare(RenderContext context);

  void seekFrame(long ptsUs, RenderContext context);

  void renderFrame(long ptsUs, RenderContext context, AbstractMediaRenderer render);

  long getFrameTime(long ptsUs, RenderContext context);

  void submitFrame(FrameRecord record);

  SSZMediaOutputInfo exportFrame(long ptsUs, RenderContext context);

  void setMuted(boolean muted);

}
