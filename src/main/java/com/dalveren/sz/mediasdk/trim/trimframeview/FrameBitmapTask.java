/*
 * Delayed job that fills one thumbnail slot by reusing a bitmap already loaded into an earlier
 * slot of the view's adapter.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.trim.VideoFrameAdapter;

public final class FrameBitmapTask implements Runnable {
  public final MediaTrimFrameView frameView;
  public final int frameIndex;
  public final int frameCount;

  @Override
  public final void run() {
    MediaTrimFrameView view = this.frameView;
    int index = this.frameIndex;
    int count = this.frameCount;
    VideoFrameAdapter adapter = view.dataStore;
    // The source slot cycles through the first frameCount frames, offset by one: with count 5,
    // index 7 reads slot 7 % 5 + 1 = 3.
    Bitmap bitmap = adapter.frames.get(index % count + 1).getBitmap();
    adapter.setFrameBitmap(index, bitmap);
  }

  public FrameBitmapTask(MediaTrimFrameView frameView, int frameIndex, int frameCount) {
    this.frameView = frameView;
    this.frameIndex = frameIndex;
    this.frameCount = frameCount;
  }
}
