/*
 * Background decode for BitmapTextureProvider. It decodes the image at owner.path under a size
 * limit and crops it to even dimensions. Under the path lock it then resets every clip processor,
 * stores the bitmap, and creates and queues a BitmapFrameTask that later uploads and renders it.
 * onFrameConsumed is called only when the decode was for a time inside the clip range.
 */
package com.dalveren.sz.videoengine.decode.texture;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.graphicprocess.GraphicClip;
import com.dalveren.videorecorder.videoengine.MediaRange;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class ImageDecodeTask implements Callable {

  public final BitmapTextureProvider owner;
  public final long timeUs;
  public final int index;
  public final RenderContext context;
  public final MediaRange timeline;

  public ImageDecodeTask(BitmapTextureProvider owner, long timeUs, int index, RenderContext context, MediaRange timeline) {
    this.owner = owner;
    this.timeUs = timeUs;
    this.index = index;
    this.context = context;
    this.timeline = timeline;
  }

  @Override
  public final Object call() {
    MediaUtils.logInfo(BitmapTextureProvider.TAG, "解码图片开始" + owner.path + " pts = " + timeUs + "index = " + index);
    int max = context.dpi >= 450 ? 2048 : 1440;//2K
    // With dpi below 450 the result is always 1440. Otherwise it is maxSize/2 clamped to the range
    // 1440 to 2048, for example 1500 for a maxSize of 3000.
    max = Math.max(BitmapTextureProvider.EVEN_MIN_SIZE, Math.min(context.maxSize / 2, max));
    Bitmap decoded = BitmapUtils.cropToEvenSize(BitmapUtils.decodeBitmapSquare(owner.path, max));
    synchronized (owner.path) {
      for (GraphicClip clip : owner.graphicTasks) {
        clip.processor.reset2();
      }
      // The bitmap is stored before the task is created, so BitmapFrameTask finds it when it runs.
      owner.bitmap = decoded;
      MediaUtils.logInfo(BitmapTextureProvider.TAG, "解码图片成功" + owner.path + " pts = " + timeUs + "index = " + index);
      // owner.maxSize serves as the task priority.
      owner.pendingTask = new BitmapFrameTask(owner, owner.maxSize, index, timeline);
      owner.pendingTask.timestampUs = timeUs;
      context.addStep(owner.pendingTask);
      if (timeline.contains(timeUs)) {
        context.onFrameConsumed();
      }
      return 1;
    }
  }
}
