/*
 * Base for one named shader input. prepare is called with the linked program to find the location
 * and build value, apply uploads value each frame, and disable and cleanup undo that work.
 * setTextureId and the other hooks do nothing unless a subclass overrides them.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;

public abstract class ShaderVariable<T> {

  public int location;
  public T value;
  public String name;

  public ShaderVariable(String name, T value) {
    this.name = name;
    this.value = value;
  }
  public abstract int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvtransform );

  public void cleanup() {}//no-op

  public abstract  void apply(SurfaceTexture surfaceTexture, long textureTimestamp);
  public void disable() {}

  public void setTextureId(int value) {

  }
}
