/*
 * Binds a 2D or external OES texture to a sampler uniform. prepare sets skipUpload from
 * uvtransform. When skipUpload is false, prepare creates the texture itself: an OES texture, or a
 * bitmap decoded from filePath. Framebuffer textures, and any texture when skipUpload is set, get
 * their id through setTextureId. apply claims the next texture unit from the shared
 * TextureUnitCounter, and disable releases it. For example, two textures applied in turn use units
 * 0 and 1 and leave the counter at 2, and disabling both returns it to 0.
 */
package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.TextureUnitCounter;

public class TextureUniform extends ShaderVariable<Integer> {

  public boolean oesTexture;
  public boolean framebufferTexture;
  public String filePath;
  public int textureId;
  public Bitmap bitmap;
  public int textureUnit;
  public boolean skipUpload;

  public TextureUniform(String name, boolean isOes) {
    super(name, 0);
    this.oesTexture = isOes;
    this.framebufferTexture = !isOes;
  }

  public TextureUniform(String name, String filePath) {
    super(name, 0);
    this.filePath = filePath;
    this.bitmap = null;
    this.oesTexture = false;
    this.framebufferTexture = false;
  }

  @Override
  public void setTextureId(int value) {
    // Ids passed in are ignored for textures this object created, so those are not replaced.
    if (skipUpload || framebufferTexture) {
      textureId = value;
    }
  }

  @Override
  public void disable() {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
    GLES20.glBindTexture(
        oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, 0);
    TextureUnitCounter.nextUnit--;
  }

  @Override
  public int prepare(
      int shaderID, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int fullRotation, boolean uvtransform) {
    location = GLES20.glGetUniformLocation(shaderID, name);
    skipUpload = uvtransform;
    if (!skipUpload) {
      if (oesTexture) {
        textureId = ChatBaseUtils.createExternalOesTexture();
      } else if (!framebufferTexture) {
        // The bitmap field is uploaded when it is set or when no path is given. Otherwise the file
        // is decoded and uploaded.
        if (bitmap != null || TextUtils.isEmpty(filePath)) {
          textureId = ChatBaseUtils.loadBitmapTexture(bitmap, false);
        } else {
          Bitmap bitmap = BitmapFactory.decodeFile(filePath);
          textureId = ChatBaseUtils.loadBitmapTexture(bitmap, true);
        }
      }
    }
    // Unlike the other variables, this returns the texture id, which is left unchanged when
    // skipUpload or framebufferTexture is set.
    return textureId;
  }

  public void cleanup() {
    // Only textures created in prepare are deleted, and the id is reset to -1 in every case.
    if (textureId != -1 && !framebufferTexture && !skipUpload) {
      GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
      textureId = -1;
    } else {
      textureId = -1;
    }
  }

  @Override
  public void apply(SurfaceTexture surfaceTexture, long textureTimestamp) {
    textureUnit = TextureUnitCounter.nextUnit;
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
    GLES20.glBindTexture(oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(location, textureUnit);
    TextureUnitCounter.nextUnit++;
  }

  public String toString() {
    return new StringBuilder("SSZUniformTexture:"
    ).append(name).append(",isOes:").append(oesTexture).append(" ,isFbtexture:").append(
        framebufferTexture).append(" ,the textureId:").append(textureId).toString();
  }
}
