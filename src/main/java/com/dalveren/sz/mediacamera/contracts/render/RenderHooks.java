/*
 * Static entry points that take a Renderer; calling them changes no state.
 */
package com.dalveren.sz.mediacamera.contracts.render;

// Both hooks are no-ops.
public final class RenderHooks {
  public static void attachRenderer(Renderer renderer) {
  }

  public static void detachRenderer(Renderer renderer) {
  }
}
