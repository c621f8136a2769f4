/*
 * A deferred step that renders with a RenderContext and renderer and reports an integer priority.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;

public interface RenderTask {
  void render(RenderContext context, AbstractMediaRenderer render);
  int getPriority();
}
