/*
 * Holds an image output's data string, dimensions, stride, format, size and orientation, and
 * offers two checks. isValid needs both width and height to be positive, and isDataValid needs
 * data to be non-empty and not the literal "0".
 */
package com.dalveren.sz.mediasdk.base;

import android.text.TextUtils;

public class SSZMediaMMUImageOutputInfo {

  private String data;
  private int height;
  private int width;
  private int stride;
  private int format;
  private int size;
  private int orientation;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getStride() {
    return stride;
  }

  public void setStride(int stride) {
    this.stride = stride;
  }

  public int getFormat() {
    return format;
  }

  public void setFormat(int format) {
    this.format = format;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  /**
   * A zero in either dimension fails even when data is set, e.g. 1080x0 is invalid.
   */
  public boolean isValid() {
    return getWidth() > 0 && getHeight() > 0;
  }

  public boolean isDataValid() {
    // TextUtils.isEmpty treats null and "" alike, so null, "" and "0" all make this false.
    return !TextUtils.isEmpty(data) && !"0".equals(data);
  }
}
