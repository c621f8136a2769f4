package com.dalveren.sz.mediasdk.base;

import android.graphics.Bitmap;

public class GraphicResource {
  /**
   * Store bitmap or texture
   */
  public Bitmap bitmap;
  public int textureId;
  public int width;
  public int height;
  public int order = -1;
  public boolean ready;
  public int state;
  public int layerIndex;

  public boolean isActive() {
    return state == 1;
  }

  /**
   * Advances the state counter.
   *
   * @return new state value.
   */
  public int advanceState() {
    // isActive holds only when the state is exactly 1. From 0 it runs 0, 1, 3, 4, 5 and so on. At
    // 1000 the modulo brings it back to 1.
    int newState = (state == 1) ? 2 : 1;
    state = state % 1000 + newState;
    return state;
  }
}
