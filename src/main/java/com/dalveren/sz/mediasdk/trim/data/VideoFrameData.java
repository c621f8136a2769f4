package com.dalveren.sz.mediasdk.trim.data;

import android.graphics.Bitmap;

/**
 * One slot of the trim frame strip: the frame bitmap shown there, null while it is still loading.
 */
public class VideoFrameData {
  private Bitmap bitmap;

  public VideoFrameData(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
