/*
 * Supplies an image file as a texture input to the renderer, with optional GraphicClip processing.
 * On each output frame, onFrameReady starts an ImageDecodeTask when no texture exists and the
 * frame is within one second before the clip or inside it. Once decoding has stored a
 * BitmapFrameTask in pendingTask, each in-range frame re-queues that task with the current
 * timestamp so it uploads and renders. shouldAccept drops a reference and, at zero, frees the
 * texture, bitmap and processors. The path string is the lock shared with the decode task.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.contracts.RenderTask;
import com.dalveren.sz.videoengine.graphicprocess.GraphicClip;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BitmapTextureProvider implements EncodeListener {

  public static final String TAG = "e";
  public final String path;
  public GlTexture texture;
  public int textureId;
  public Bitmap bitmap;
  public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(1000);
  public final ArrayList<GraphicClip> graphicTasks = new ArrayList<GraphicClip>();
  public final GraphicResource graphicInfo = new GraphicResource();
  /**
   * ImageDecodeTask sets this under the path lock, and the same object is reused for every later
   * frame.
   */
  public FrameTask pendingTask;
  public boolean releaseAfterUse = false;
  /**
   * ImageDecodeTask passes this value as the BitmapFrameTask priority.
   */
  public int maxSize;
  // 防止多次解码
  public boolean decodePending;
  //	解码的图片尺寸
  static final int EVEN_MIN_SIZE = 1440;

  /**
   * shouldAccept(false) decrements this count, and resources are freed once it reaches 0 or below.
   */
  public int refCount;

  public BitmapTextureProvider(String path) {
    this.path = path;
  }

  @Override
  public boolean shouldAccept(boolean end) {

    // When end is true or no texture exists, nothing changes and false is returned. Otherwise the
    // result is true even if references remain.
    if (!end) {
      GlTexture current = texture;
      if (current != null) {
        if (--refCount <= 0) {
          // textureId is deleted separately when it differs from the texture's own id, as happens
          // after BitmapFrameTask copied graphicInfo's id into the texture.
          if (current.textureId != textureId) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
          }
          texture.release();
          texture = null;
          BitmapUtils.recycleBitmap(bitmap);
          for (GraphicClip filterTask : graphicTasks) {
            if (filterTask.processor != null) {
              filterTask.processor.release();
            }
          }
          MediaUtils.logInfo(TAG, path + " SSZTexturePathProvider real release");
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void onFrameReady(RenderContext context, MediaRange timeline, long timeUs, int index, AbstractMediaRenderer filter) {
    if (timeline.startTime - timeUs > windowMicros) {
      return;
    }
    // One frame in microseconds, for example 1000000 / 30 = 33333 at 30 fps. A frameRate of 0
    // throws ArithmeticException.
    long s = 1000000 / context.engineConfig.frameRate;//一帧时长，做偏差处理
    //刚进入时间范围时，标记图形信息需要重新处理
    if (timeline.contains(timeUs) && !timeline.contains(timeUs - s)) {
      // This check holds only on the first frame inside the range. For example, with a range
      // starting at 2,000,000 µs at 30 fps, time 2,010,000 is in range while 1,976,667 is not.
      if (texture != null && bitmap != null && !bitmap.isRecycled()) {
        GraphicResource info1 = graphicInfo;
        info1.state = 0;//等待重新处理
        info1.textureId = -1;//需要重新上传纹理
      }
    }
    if (!TextUtils.isEmpty(path) && texture == null) {
      if (timeline.contains(timeUs)) { // 处于关键帧优先解码
        context.onFrameQueued();
        synchronized (path) {
          if (pendingTask != null) {
            context.onFrameConsumed();
          }
        }

      } else {
        if (decodePending) {
          return;
        }
      }

      // Each clip processor's prepare() runs on this thread before the background decode is
      // launched.
      decodePending = true;
      for (GraphicClip graphicClip : graphicTasks) {
        graphicClip.processor.prepare();
      }
      bolts.Task.callInBackground(new ImageDecodeTask(this, timeUs, index, context, timeline));
    } else if (texture != null && filter != null && timeline.contains(timeUs)) {
      FrameTask task = pendingTask;
      if (task != null) {
        // The same task is re-queued with the new timestamp, so key-frame clips are checked
        // against the current time.
        task.timestampUs = timeUs;
        context.addStep(task);
      }
    }
  }

  /**
   * 渲染任务
   */
  public abstract static class FrameTask implements RenderTask {

    public final int priority;
    public long timestampUs;

    public FrameTask(int priority) {
      this.priority = priority;
    }

    @Override
    public int getPriority() {
      return priority;
    }
  }
}
