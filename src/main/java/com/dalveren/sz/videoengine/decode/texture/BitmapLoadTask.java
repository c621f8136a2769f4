/*
 * Background job that decodes the PathTextureProvider's image. It queues a BitmapUploadTask on the
 * RenderContext, which turns the bitmap into a texture on the render side.
 * BaseTextureProvider.onFrameReady starts the job. When the requested time lies in the clip range,
 * the job calls onFrameConsumed to match the onFrameQueued made there for in-range frames.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.concurrent.Callable;

public class BitmapLoadTask implements Callable {

  public final int index;
  public final MediaRange timeline;
  public final long timestampUs;
  public final PathTextureProvider owner;
  public final RenderContext context;

  public BitmapLoadTask(PathTextureProvider owner, RenderContext context, int index, MediaRange timeline, long timestampUs) {
    this.owner = owner;
    this.context = context;
    this.index = index;
    this.timeline = timeline;
    this.timestampUs = timestampUs;
  }

  @Override
  public Object call() throws Exception {
    int max = context.dpi >= 450 ? 2048 : 1440;//2K
    // The size limit is 2048 when dpi ≥ 450 and 1440 otherwise, capped at half of context.maxSize
    // and never below EVEN_MIN_SIZE. For example, dpi 480 and maxSize 4096 give max(1440,
    // min(2048, 2048)) = 2048.
    Bitmap bitmap = BitmapUtils.cropToEvenSize(BitmapUtils.decodeBitmapSquare(owner.path, Math.max(BitmapTextureProvider.EVEN_MIN_SIZE, Math.min(context.maxSize / 2, max))));
    // This is the same path lock onFrameReady takes when it checks pendingTask.
    synchronized (owner.path) {
      owner.pendingTask = new BitmapUploadTask(this, bitmap);
      context.addStep(owner.pendingTask);
      if (timeline.contains(timestampUs)) {
        context.onFrameConsumed();
      }
      return 1;
    }
  }
}
