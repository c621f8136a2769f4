/*
 * Starts the thumbnail pipeline for a timeline by requesting a single thumbnail at time 0, sized
 * by the view for the startX to endX span. The callback ties the two stages together. When the
 * engine reports onStart, it posts a ThumbnailTimelineTask to the view to request the full evenly
 * spaced set. The single bitmap that arrives is stored at slot targetCount, just past the slots 0
 * to targetCount - 1 that the full pass fills. Completion and errors are only logged.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback;
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter;
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig;
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2;

import java.util.Objects;

public class ThumbnailGenerateTask implements Runnable {
  public final int endX;
  public final int startX;
  public final SSPEditorTimeline timeline;
  public final MediaTrimFrameView frameView;
  /**
   * Upper bounds passed as maxWidth/maxHeight; the actual thumbnail size comes from
   * getThumbnailSize.
   */
  public final int thumbHeight;
  public final int thumbWidth;

  public ThumbnailGenerateTask(MediaTrimFrameView frameView, int startX, int endX, SSPEditorTimeline timeline, int width, int height) {
    this.frameView = frameView;
    this.startX = startX;
    this.endX = endX;
    this.timeline = timeline;
    this.thumbWidth = width;
    this.thumbHeight = height;
  }

  @Override
  public void run() {
    // Element 0 is used as the thumbnail width and element 1 as the height.
    int[] dimens = MediaTrimFrameView.getThumbnailSize(this.frameView, this.startX, this.endX);
    ThumbnailConfig2 config = new ThumbnailConfig2();
    config.enabled = true;
    config.intervalSeconds = 0.0D;
    config.startTime = this.timeline.duration();
    config.timeline = this.timeline;
    // One timestamp at 0 with count 0 and no interval, so the request is for a single frame at the
    // start.
    config.timestamps = new double[] { 0.0D };
    config.count = 0;
    config.maxWidth = thumbWidth;
    config.maxHeight = thumbHeight;
    config.thumbWidth = dimens[0];
    config.thumbHeight = dimens[1];
    config.enabled = true;
    ThumbnailStarter.startThumbnail(new TimelineThumbnailConfig(config), new ThumbnailCallback() {
      @Override
      public void onStart() {
        MediaUtils.logDebug("MediaTrimFrameView", " onThumbFinish----");
        MediaTrimFrameView frameView = ThumbnailGenerateTask.this.frameView;

        int thumbWidth = ThumbnailGenerateTask.this.thumbWidth;
        int thumbHeight = ThumbnailGenerateTask.this.thumbHeight;
        SSPEditorTimeline timeline = ThumbnailGenerateTask.this.timeline;
        int startX = ThumbnailGenerateTask.this.startX;
        int endX = ThumbnailGenerateTask.this.endX;
        Objects.requireNonNull(frameView);
        if (timeline != null) {
          ThumbnailTimelineTask task = new ThumbnailTimelineTask(frameView, startX, endX, timeline, thumbWidth, thumbHeight);
          // post() queues the task on the view's message queue, so the second request is built
          // there rather than inside this callback.
          frameView.post(task);
        }
      }

      @Override
      public void onThumbnailReady(long index, int opId, SSPEditorClip clip, Bitmap bitmap) {
        MediaUtils.logDebug("MediaTrimFrameView",  " onThumbSuccess---- targetCounts = " + MediaTrimFrameView.getTargetCount(ThumbnailGenerateTask.this.frameView));
        MediaTrimFrameView frameView = ThumbnailGenerateTask.this.frameView;
        // Stored at slot targetCount, just after the slots the full pass fills, never at the
        // callback's own index.
        frameView.dataStore.addFrameBitmap(bitmap, MediaTrimFrameView.getTargetCount(frameView));
      }

      @Override
      public void onComplete() {
        MediaUtils.logDebug("MediaTrimFrameView", " onThumbCancel----");
      }

      @Override
      public void onThumbnailError(long pts, int index, int code, String message) {
        MediaUtils.logDebug("MediaTrimFrameView", " onThumbFailed pts = " + pts + " index = " + index + " errorMsg = " + message);
      }
    });
  }
}
