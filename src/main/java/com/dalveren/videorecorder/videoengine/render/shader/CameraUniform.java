/*
 * Shader uniform that holds a camera. prepare looks up the uniform and builds a look-at camera
 * from the destination size and the orientation given at construction. apply uploads the camera's
 * combined matrix each frame. value is null until prepare runs, so prepare must come before apply.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.math.SSZCamera;

public class CameraUniform extends ShaderVariable<SSZCamera> {

  public int orientation = 0;

  public CameraUniform(String name, boolean isOes) {
    super(name, null);
    this.orientation = 0;
  }

  public CameraUniform(String name, boolean isOes, int orientation) {
    super(name, null);
    this.orientation = orientation;
  }

  @Override
  public int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvtransform) {
    location = GLES20.glGetUniformLocation(shaderID, name);

    value = ChatBaseUtils.createLookAtMatrix(dstWidth, dstHeight, orientation);

    return 0;
  }

  @Override
  public void apply(SurfaceTexture surfaceTexture, long textureTimestamp) {
    GLES20.glUniformMatrix4fv(location, 1, false, value.combined.val, 0);
  }

  public String toString() {
    return new StringBuilder("SSZUniformCamera:"
    ).append(name).toString();
  }
}
