/*
 * bind takes a FrameSource and a RenderContext and does nothing.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;

public final class SourceBinder {

  public static void bind(FrameSource source, RenderContext context) {
  }
}
