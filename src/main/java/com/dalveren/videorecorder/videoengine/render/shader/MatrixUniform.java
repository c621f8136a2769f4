/*
 * Shader uniform holding a 4x4 matrix, often a texture transform. When useTransform is set and the
 * rotation is nonzero, prepare builds a fixed matrix once: a rotation about Z followed by a
 * vertical flip. When useTransform is set and the rotation is zero, apply copies the
 * SurfaceTexture's current transform into the matrix each frame before uploading it.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

public class MatrixUniform extends ShaderVariable<SSZMatrix4> {

  public MatrixUniform(String name, boolean transform) {
    super(name, new SSZMatrix4());
    this.useTransform = transform;
  }

  public boolean useTransform;
  public int rotation;

  @Override
  public int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvtransform ) {
    location = GLES20.glGetUniformLocation(shaderID, name);
    // The fixed matrix is rebuilt from identity, so repeated prepare calls do not stack rotations.
    if (useTransform && fullRotation != 0) {
      value.idt();
      value.rotate(SSZVector3.Z, fullRotation);
      value.scale(1f, -1f, 1f);
      value.adjustOrigin();
    }
    rotation = fullRotation;
    return 0;
  }

  @Override
  public void apply(SurfaceTexture surfaceTexture, long textureTimestamp) {
     // The copy happens only in the zero-rotation case, so a fixed rotation from prepare is never
     // overwritten.
     if(null!=surfaceTexture&&useTransform && rotation == 0) {
        surfaceTexture.getTransformMatrix(value.val);
    }

    GLES20.glUniformMatrix4fv(location, 1, false, value.val, 0);
  }

  public String toString() {
    return new StringBuilder("SSZUniformMatrix4:"
    ).append(name).toString();
  }
}
