/*
 * Loads one preview bitmap for the view's video at its chosen left time and stores it in the
 * adapter at the view's position. It decodes the frame with MediaMetadataRetriever and falls back
 * to a bundled placeholder drawable when none is obtained. The bitmap is scaled to a fixed height
 * of 45 dp with a width that keeps the video's aspect ratio.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.VideoFrameAdapter;

import java.io.IOException;
import java.util.Objects;

public class ThumbnailFrameLoader implements Runnable {
  public final MediaTrimFrameView frameView;

  public ThumbnailFrameLoader(MediaTrimFrameView frameView) {
    this.frameView = frameView;
  }

  @Override
  public void run() {
    VideoFrameAdapter store = this.frameView.dataStore;
    Context context = this.frameView.getContext();
    String videoPath = this.frameView.videoInfo.getVideoPath();
    int index = this.frameView.position;
    int videoWidth = this.frameView.videoInfo.getWidth();
    int videoHeight = this.frameView.videoInfo.getHeight();
    long positionTime = this.frameView.videoInfo.getChooseLeftTime();
    Objects.requireNonNull(store);
    Bitmap bitmap = null;
    int frameHeight = MediaUtils.dpToPx(context, 45);
    // Keeps the aspect ratio: a 1920x1080 video at a 135 px frame height gives 1920 * 135 / 1080 =
    // 240 px; a height of 0 would throw ArithmeticException.
    int frameWidth = videoWidth * frameHeight / videoHeight;
    MediaMetadataRetriever retriever = null;

    try {
      retriever = new MediaMetadataRetriever();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (retriever != null) {
      try {
        retriever.setDataSource(videoPath);
        // getFrameAtTime takes microseconds, so the millisecond time is multiplied by 1000.
        bitmap = retriever.getFrameAtTime(positionTime * 1000);

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          retriever.release();
        } catch (IOException e) {
          // release() declares IOException on newer platform levels; it is rethrown unchanged out
          // of run().
          throw rethrow(e);
        }
      }
    }

    if (bitmap == null) {
      bitmap =
          BitmapFactory.decodeResource(
              store.context.getResources(), R.drawable.media_trim_ic_default_gallery);
    }

    // Scaled without filtering, which is quicker but coarser for the small strip image.
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);

    if (scaled != null) {
      store.addFrameBitmap(scaled, index);
    }
    MediaUtils.logInfo("MediaTrimFrameView", "frame mDuration : " + this.frameView.duration);
  }

  // Lets a checked exception pass through run() unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
