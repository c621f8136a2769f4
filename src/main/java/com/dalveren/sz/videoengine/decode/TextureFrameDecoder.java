/*
 * Plays a FrameDecoder of still images as a VideoDecoder on the timeline. updateFrame maps the
 * time to a frame index and seeks the FrameDecoder only when the index changes. It then queues a
 * RenderTask on the RenderContext, which uploads the decoded frame into a GL texture created on
 * the task's first run and handed to the renderer as input. Every updateFrame ends with
 * onFrameConsumed, whether or not a new frame was queued. init must run first, because it opens
 * the asset and sets frameCount; release frees the texture and the FrameDecoder.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLES20;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PriorityHelper;
import com.dalveren.sz.videoengine.contracts.RenderTask;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;
import com.dalveren.sz.videoengine.contracts.FrameSeeker;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.concurrent.TimeUnit;

public class TextureFrameDecoder implements VideoDecoder {

  public GlTexture texture;
  public final RenderContext context;
  public final MediaRange timeline;
  /**
   * -1 means nothing queued yet, so the first updateFrame after init or release always queues an
   * upload.
   */
  public int lastFrameIndex = -1;
  public FrameDecoder decoder;
  /**
   * Stays 0 until init, and while it is 0, updateFrame queues nothing and frameIndexAt returns 0.
   */
  public int frameCount;
  public final String assetPath;
  public final int pixelFormat;

  public TextureFrameDecoder(RenderContext context, MediaRange timeline, FrameDecoder decoder,
      String assetPath, int pixelformat) {
    this.context = context;
    this.timeline = timeline;
    this.decoder = decoder;
    this.assetPath = assetPath;
    this.pixelFormat = pixelformat;
  }

  @Override
  public void updateFrame(long currentTimeUs) {
    if (decoder != null && frameCount > 0) {
      int index = frameIndexAt(currentTimeUs);
      if (lastFrameIndex != index) {
        // The seek runs on the caller's thread, while the upload happens later when the context
        // runs the task.
        decoder.seekTo(index);
        lastFrameIndex = index;
        context.addStep(
            new RenderTask() {
              @Override
              public void render(RenderContext context, AbstractMediaRenderer render) {
                // The decoder may have been released and nulled before this queued task runs.
                if (decoder == null) {
                  return;
                }
                // The first run creates the texture at the decoder's size and registers it with
                // the renderer. Later runs only rebind it, so texImage2D below replaces its
                // contents.
                if (texture == null) {
                  int textureId = ChatBaseUtils.createTexture2d();
                  texture = new GlTexture(textureId, 1);
                  texture.setSize(decoder.getWidth(), decoder.getHeight(), 0);
                  render.updateInputTexture(textureId, decoder.getWidth(),
                      decoder.getHeight(), pixelFormat, false);
                } else {
                  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
                }
                decoder.uploadTexture(GLES20.GL_TEXTURE_2D, 0);
              }

              @Override
              public int getPriority() {
                return PriorityHelper.getTaskPriority(this);
              }
            });
      }

    }
    context.onFrameConsumed();
  }

  @Override
  public boolean isFrameCurrent(long timeUs) {
    int index = frameIndexAt(timeUs);
    // Compares against the last queued index, which may not have been uploaded yet.
    return lastFrameIndex == index ;
  }

  // Maps a timeline position to a frame index, looping over the sequence duration.
  public final int frameIndexAt(long currentTimeUs) {
    if (decoder != null && frameCount > 0) {
      // getDuration is in milliseconds and is converted to match the microsecond timeline.
      long duration = TimeUnit.MILLISECONDS.toMicros(decoder.getDuration());
      if (duration > 0) {
        // Example: start 0, duration 2000 ms, frameCount 50, time 2,500,000 us. The remainder is
        // 500,000, so percent is 0.25 and the index is 12, because the cast truncates 12.5.
        long mix = (currentTimeUs - timeline.startTime) % duration;
        float percent = 1.0f * mix / duration;
        return (int) (percent * frameCount);
      }
    }
    // Returns 0 when there is no decoder, no frames, or a zero duration.
    return 0;
  }

  @Override
  public void flush() {

  }

  @Override
  public boolean init() {
    boolean ok = false;
    if (decoder != null) {
      ok = decoder.open(assetPath);
      // frameCount is read even when open fails.
      frameCount = decoder.getFrameCount();
    }
    return ok;
  }

  @Override
  public void release() {
    if (texture != null) {
      texture.release();
      texture = null;
    }

    if (decoder != null) {
      decoder.release();
      // With decoder null, a later init returns false, so this object can't be reopened.
      decoder = null;
    }
    lastFrameIndex = -1;
  }

  @Override
  public void seekTo(long seekTimeUs) {
    if (decoder != null) {
      // lastFrameIndex is left unchanged, so the next updateFrame queues an upload only if its
      // index differs from the last one queued.
      decoder.seekTo(frameIndexAt(seekTimeUs));
    }
  }

  @Override
  public void prepareFrame(long timeUs) {
    FrameSeeker.prepareFrame(this, timeUs);
  }
}
