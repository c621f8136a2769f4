/*
 * Supplies an interleaved quad whose four corners are given as fractions of the target size.
 * prepare looks up the texture-coordinate attribute and a_position, scales the corners by the
 * destination width and height, and copies the result into a direct buffer. apply points both
 * attributes into that buffer with a 20-byte stride, and disable turns both off after drawing.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZVector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DirectUvPosAttribute extends ShaderVariable<FloatBuffer> {

  public int positionLocation;
  public float[] defaultVertices = {
    -1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 1.0F,
    1.0F, 1.0F, 0.0F, 1.0F, 1.0F,
  };
  /**
   * Layout is x, y, z, u, v per vertex: bottom-left, bottom-right, top-left, top-right, with v
   * equal to 1 at the bottom. prepare overwrites only x and y, in place.
   */
  public float[] vertexData =
      new float[]{
        -1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, -1.0F, 1.0F, 0.0F,
        0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F,
      };

  public final SSZVector2 corner0,corner1,corner2,corner3;

  /**
   * corners needs at least eight floats, read as (x, y) pairs. corner0 takes indices 0–1 and
   * becomes vertex 0, and so on up to corner3 at indices 6–7.
   */
  public DirectUvPosAttribute(
      String name, String format, boolean transform, float[] corners) {
    super(name, null);

    corner0 = new SSZVector2(corners[0], corners[1]);
    corner1 = new SSZVector2(corners[2], corners[3]);
    corner2 = new SSZVector2(corners[4], corners[5]);
    corner3 = new SSZVector2(corners[6], corners[7]);
  }

  @Override
  public void disable() {
    GLES20.glDisableVertexAttribArray(location);
    GLES20.glDisableVertexAttribArray(positionLocation);
  }

  @Override
  public int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvtransform) {
    location = GLES20.glGetAttribLocation(shaderID, name);
    positionLocation = GLES20.glGetAttribLocation(shaderID, "a_position");

    // corners are given relative to the target size
    float[] vertices = vertexData;
    // Each corner is scaled by the destination size. For example, corner0 = (-0.5, -0.5) with a
    // 1280x720 target becomes (-640, -360). The source size and rotation do not take part.
    vertices[0] = corner0.x * dstWidth;
    vertices[1] = corner0.y * dstHeight;
    vertices[5] = corner1.x * dstWidth;
    vertices[6] = corner1.y * dstHeight;
    vertices[10] =corner2.x * dstWidth;
    vertices[11] =corner2.y * dstHeight;
    vertices[15] =corner3.x * dstWidth;
    vertices[16] =corner3.y * dstHeight;

    // A new direct buffer in native order is allocated on every prepare, because GL reads it
    // directly from client memory.
    value = ByteBuffer.allocateDirect(vertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    value.put(vertices).position(0);
    return 0;
  }

  @Override
  public void apply(SurfaceTexture surfaceTexture, long textureTimestamp) {
    value.position(0);
    GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, value);
    GLES20.glEnableVertexAttribArray(positionLocation);

    // set texture data
    value.position(3);
    // With the buffer moved to float 3, the two texture coordinates of each vertex are read at the
    // same 20-byte stride.
    GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 5 * 4, value);
    GLES20.glEnableVertexAttribArray(location);
  }

  public String toString() {
    return new StringBuilder("SSZAttributeDirectUVPos " ).append(name).toString();
  }
}
