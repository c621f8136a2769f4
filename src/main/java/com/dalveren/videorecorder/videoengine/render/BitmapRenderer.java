/*
 * Draws a bitmap as a textured rectangle with a GL ES 2.0 shader, optionally letterboxed to the
 * bitmap's aspect ratio. initProgram compiles the shader, looks up its attribute and uniform
 * locations, uploads the bitmap as a texture and sets initialized. updateGeometry builds an
 * orthographic camera the size of the view and a quad in pixel units. draw reads mCamera and
 * mVertexBuffer, so updateGeometry must have run before the first draw. draw binds texture unit 1,
 * feeds the vertex buffer, sets the three matrices and draws a four-vertex strip. release deletes
 * the texture that initProgram uploaded.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.ShaderProgram;
import com.dalveren.sz.math.SSZCamera;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZOrthographicCamera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BitmapRenderer extends BaseRenderer {

  public Bitmap mBitmap;
  public boolean mIsKeepAspect = true;
  public boolean mBlend = false;

  public FloatBuffer mVertexBuffer;
  /**
   * Four vertices of five floats each (x, y, z, u, v), ordered bottom-left, bottom-right,
   * top-left, top-right as the triangle strip needs. v is 1 at the bottom and 0 at the top.
   * updateGeometry overwrites only x and y.
   */
  public float[] mVertices =
      new float[] {
        -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, -1.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
      };

  public SSZMatrix4 mModelMatrix = new SSZMatrix4();
  public SSZMatrix4 mSTMatrix = new SSZMatrix4();
  public SSZCamera mCamera;

  public int mPositionLocation;
  public int mTextureLocation;
  public int mTextureIdLocation;
  public int mModelMatrixLocation;
  public int mSTMatrixLocation;
  /**
   * Holds the location of u_cameraMatrix, as set in initProgram; draw uploads the camera's
   * combined matrix here.
   */
  public int mStTransformLocation;
  /**
   * Marker value that is not positive, so with a null bitmap initProgram leaves initialized false
   * unless a positive id was assigned before it ran.
   */
  public int mTextureId = -12345;

  public BitmapRenderer(Bitmap mBitmap, boolean isKeepAspect, boolean blend) {
    this.mBitmap = mBitmap;
    this.mIsKeepAspect = isKeepAspect;
    this.mBlend = blend;
  }

  @Override
  public void draw(SurfaceTexture texture, long textureTimestamp) {

    if (initialized) {
      // start shader program
      program.use();

      if (mBlend) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA treats the texture's colors as already multiplied by
        // alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      }

      // pass gl texture as uniform to shader
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
      // Tells the sampler to read unit 1, which must match the unit activated two lines above.
      GLES20.glUniform1i(mTextureIdLocation, 1);

      // position&texture coordinates buffers
      // set position data
      mVertexBuffer.position(0);
      // The stride is 5 floats × 4 bytes = 20 bytes per vertex, and x, y, z start at float 0.
      GLES20.glVertexAttribPointer(
          mPositionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, mVertexBuffer);
      GLES20.glEnableVertexAttribArray(mPositionLocation);

      // set texture data
      mVertexBuffer.position(3);
      // The buffer was moved to float 3, so u and v are read from floats 3 and 4 of every vertex.
      GLES20.glVertexAttribPointer(
          mTextureLocation, 2, GLES20.GL_FLOAT, false, 5 * 4, mVertexBuffer);
      GLES20.glEnableVertexAttribArray(mTextureLocation);

      // pass the camera and model matrices to a shader
      GLES20.glUniformMatrix4fv(mStTransformLocation, 1, false, mCamera.combined.val, 0);
      GLES20.glUniformMatrix4fv(mModelMatrixLocation, 1, false, mModelMatrix.val, 0);

      // pass stMatrix variable to a shader
      GLES20.glUniformMatrix4fv(mSTMatrixLocation, 1, false, mSTMatrix.val, 0);

      // we are going to use strip to render rectangle
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      // disable vertex arrays
      GLES20.glDisableVertexAttribArray(mPositionLocation);
      GLES20.glDisableVertexAttribArray(mTextureLocation);

      // Blending is switched off again so later draws in the same context are not blended.
      if (mBlend) {
        GLES20.glDisable(GLES20.GL_BLEND);
      }
      // done
      GLES20.glUseProgram(0);
    }
  }

  @Override
  public int getTextureId() {
    return mTextureId;
  }

  /**
   * An orthographic camera the size of the view makes one unit equal to one pixel, with the origin
   * at the view's center.
   */
  @Override
  public void updateGeometry() {
    // create camera
    mCamera = new SSZOrthographicCamera(viewWidth, viewHeight);
    mCamera.position.set(0.0f, 0.0f, 0.0f);
    mCamera.up.set(0.0f, 1.0f, 0.0f);
    mCamera.direction.set(0.0f, 0.0f, -1.0f);
    mCamera.update();

    // update geometry
    float[] vertices = this.mVertices;
    int renderWidth = viewWidth, renderHeight = viewHeight;
    // Fits the bitmap inside the view. For a 1920x1080 view and a 1000x1000 bitmap, 1.78 > 1.0, so
    // renderWidth = 1080 and the quad is 1080x1080. For a 1080x1920 view the else branch gives
    // renderHeight = 1080.
    if (mIsKeepAspect) {
      float aspctRatio = 1.0f * mBitmap.getWidth() / mBitmap.getHeight();
      if (1.0f * renderWidth / renderHeight > aspctRatio) {
        renderWidth = (int) (aspctRatio * renderHeight);
      } else {
        renderHeight = (int) (renderWidth / aspctRatio);
      }
    }
    // Integer division halves each side, so an odd size loses a pixel; for example, a width of
    // 1081 gives x from -540 to 540. mVertices is changed in place.
    vertices[0] = -renderWidth / 2;
    vertices[1] = -renderHeight / 2;
    vertices[5] = renderWidth / 2;
    vertices[6] = -renderHeight / 2;
    vertices[10] = -renderWidth / 2;
    vertices[11] = renderHeight / 2;
    vertices[15] = renderWidth / 2;
    vertices[16] = renderHeight / 2;

    // A direct buffer in native byte order is needed because glVertexAttribPointer reads client
    // memory directly.
    mVertexBuffer =
        ByteBuffer.allocateDirect(vertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    mVertexBuffer.put(vertices).position(0);
    // With identity matrices, positions stay in camera space and texture coordinates pass through
    // unchanged.
    mSTMatrix.idt();
    mModelMatrix.idt();
  }

  @Override
  public void initProgram() {
    // create shader program
    program =
        ShaderProgram.create(
            "uniform mat4 u_cameraMatrix;\n"
                + "uniform mat4 u_modelMatrix;\n"
                + "uniform mat4 u_stMatrix;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec4 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
                + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
                + "}\n",
            "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
            + "}\n");
    // Each early return below leaves initialized false, so draw does nothing.
    if (program == null) {
      return;
    }

    // handle for vertex position
    mPositionLocation =
        program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_position") : -1;
    ChatBaseUtils.checkGlError("glGetAttribLocation aPosition");
    // A location of -1 means the attribute is missing from the shader or the program handle was
    // not positive.
    if (mPositionLocation == -1) {
      return;
    }

    // handle for texture coordinates
    mTextureLocation =
        program.programHandle > 0 ? GLES20.glGetAttribLocation(program.programHandle, "a_texCoord") : -1;
    ChatBaseUtils.checkGlError("glGetAttribLocation aTextureCoord");
    if (mTextureLocation == -1) {
      return;
    }

    // handle for camera matrix
    mStTransformLocation =
        program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_cameraMatrix") : -1;
    ChatBaseUtils.checkGlError("glGetUniformLocation CameraMatrix");
    if (mStTransformLocation == -1) {
      return;
    }

    // handle for model matrix
    mModelMatrixLocation =
        program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_modelMatrix") : -1;
    ChatBaseUtils.checkGlError("glGetUniformLocation ModelMatrix");
    if (mModelMatrixLocation == -1) {
      return;
    }

    // handle of stMatrix
    mSTMatrixLocation =
        program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_stMatrix") : -1;
    ChatBaseUtils.checkGlError("glGetUniformLocation uSTMatrix");
    if (mSTMatrixLocation == -1) {
      return;
    }

    // uniform texture
    mTextureIdLocation =
        program.programHandle > 0 ? GLES20.glGetUniformLocation(program.programHandle, "u_texture") : -1;

    // A supplied bitmap is uploaded here. Otherwise the renderer can only draw if a positive
    // texture id was placed in mTextureId beforehand.
    if (mBitmap != null) {
      mTextureId = ChatBaseUtils.loadBitmapTexture(mBitmap, false);
      initialized = true;
    } else {
      initialized = mTextureId > 0;
    }
  }

  @Override
  public void release() {
    super.release();

    // delete texture
    if (mTextureId != -1 && mBitmap != null) {
      GLES20.glDeleteTextures(1, new int[] {mTextureId}, 0);
    }
    mTextureId = -1;
  }
}
