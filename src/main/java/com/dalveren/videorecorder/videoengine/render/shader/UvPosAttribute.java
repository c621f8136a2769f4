/*
 * Supplies an interleaved quad in pixel units, centered at the origin, sized from the source and
 * destination dimensions. Mode 0 fits the source inside the target, mode 2 makes it cover the
 * target, and any other mode fills the target exactly. flipped selects the array whose v runs the
 * other way. prepare writes x and y into the chosen array in place and copies it into a new direct
 * buffer. apply points a_position and the named texture-coordinate attribute into that buffer.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class UvPosAttribute extends ShaderVariable<FloatBuffer> {

  public int positionLocation;
  /**
   * Same positions as vertices, but v is 0 at the bottom and 1 at the top.
   */
  public float[] flippedVertices = {
    -1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 1.0F,
    1.0F, 1.0F, 0.0F, 1.0F, 1.0F,
  };
  public float[] vertices =
      new float[]{
        -1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, -1.0F, 1.0F, 0.0F,
        0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F,
      };
  public boolean flipped;
  public int scaleMode = 0;

  public UvPosAttribute(String name, String format, boolean flipped, int mode) {
    super(name, null);
    this.flipped = flipped;
    scaleMode = mode;
  }

  @Override
  public void disable() {
    GLES20.glDisableVertexAttribArray(location);
    GLES20.glDisableVertexAttribArray(positionLocation);
  }

  @Override
  public int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvTransform) {
    location = GLES20.glGetAttribLocation(shaderID, name);
    positionLocation = GLES20.glGetAttribLocation(shaderID, "a_position");

    float[] currentCulle = flipped ? flippedVertices : vertices;
    switch (scaleMode) {
      case 0:
        // fit the source inside the target
        float aspctRatio = 1.0f * srcWidth / srcHeight;
        // For a 1920x1080 source in a 1080x1920 target, 0.5625 < 1.78, so dstHeight becomes
        // (int)(1080 / 1.78) = 607, giving a 1080x607 quad.
        if (1.0f * dstWidth / dstHeight > aspctRatio) {
          dstWidth = (int) (aspctRatio * dstHeight);
        } else {
          dstHeight = (int) (dstWidth / aspctRatio);
        }
        break;
      case 2:
        // let the source cover the target
        float aspctRatio2 = 1.0f * srcWidth / srcHeight;
        // For the same sizes the else branch gives dstWidth = (int)(1.78 × 1920) = 3413, so the
        // quad overflows the 1080-pixel width.
        if (1.0f * dstWidth / dstHeight > aspctRatio2) {
          dstHeight = (int) (dstWidth / aspctRatio2);
        } else {
          dstWidth = (int) (aspctRatio2 * dstHeight);
        }
        break;
    }

    // Float halving keeps odd sizes exact; for example, a width of 607 gives x from -303.5 to
    // 303.5.
    currentCulle[0] = -dstWidth / 2.0f;
    currentCulle[1] = -dstHeight / 2.0f;
    currentCulle[5] = dstWidth / 2.0f;
    currentCulle[6] = -dstHeight / 2.0f;
    currentCulle[10] = -dstWidth / 2.0f;
    currentCulle[11] = dstHeight / 2.0f;
    currentCulle[15] = dstWidth / 2.0f;
    currentCulle[16] = dstHeight / 2.0f;

    value =
        ByteBuffer.allocateDirect(currentCulle.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    value.put(currentCulle).position(0);
    return 0;
  }

  @Override
  public void apply(SurfaceTexture surfaceTexture, long textureTimestamp) {
    value.position(0);
    GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, value);
    GLES20.glEnableVertexAttribArray(positionLocation);

    // set texture data
    value.position(3);
    GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 5 * 4, value);
    GLES20.glEnableVertexAttribArray(location);
  }

  public String toString() {
    return new StringBuilder("SSZAttributeUVPos " ).append(name).toString();
  }
}
