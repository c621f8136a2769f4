package com.dalveren.sz.mediasdk.base;

/**
 * The texture a renderer drew a frame into: its id and size, and whether it is stored upside
 * down.
 */
public class SSZMediaOutputInfo {

  private int textureId;
  private int textureWidth;
  private int textureHeight;
  private boolean isReversed;

  public int getTextureId() {
    return textureId;
  }

  public void setTextureId(int textureId) {
    this.textureId = textureId;
  }

  public int getTextureWidth() {
    return textureWidth;
  }

  public void setTextureWidth(int textureWidth) {
    this.textureWidth = textureWidth;
  }

  public int getTextureHeight() {
    return textureHeight;
  }

  public void setTextureHeight(int textureHeight) {
    this.textureHeight = textureHeight;
  }

  public boolean getIsReversed() {
    return isReversed;
  }

  public void setIsReversed(boolean isReversed) {
    this.isReversed = isReversed;
  }
}
