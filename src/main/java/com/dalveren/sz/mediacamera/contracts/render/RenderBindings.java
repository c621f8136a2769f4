/*
 * Static helpers that take a render target plus a frame or an index and leave both unchanged.
 */
package com.dalveren.sz.mediacamera.contracts.render;

// Both bindings are no-ops.
public final class RenderBindings {
  public static void bindFrame(RenderTarget target, RenderFrame frame) {

  }

  public static void setFrameIndex(RenderTarget target, int frameIndex) {

  }
}
