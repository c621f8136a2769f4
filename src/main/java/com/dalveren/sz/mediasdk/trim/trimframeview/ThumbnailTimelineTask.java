/*
 * Requests targetCount thumbnails spread evenly over the timeline's duration, sized by the view
 * for the startX to endX span. Results go to the view's ThumbnailResultCallback.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter;
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig;
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2;

public class ThumbnailTimelineTask implements Runnable {
  public final int endX;
  public final int startX;
  public final SSPEditorTimeline timeline;
  public final MediaTrimFrameView frameView;
  public final int thumbHeight;
  public final int thumbWidth;

  public ThumbnailTimelineTask(MediaTrimFrameView frameView, int startX, int endX, SSPEditorTimeline timeline, int width, int height) {
    this.frameView = frameView;
    this.startX = startX;
    this.endX = endX;
    this.timeline = timeline;
    this.thumbWidth = width;
    this.thumbHeight = height;
  }

  @Override
  public void run() {
    int[] coordinates = MediaTrimFrameView.getThumbnailSize(this.frameView, this.startX, this.endX);
    this.frameView.getWidth();
    this.frameView.getPaddingLeft();
    this.frameView.getPaddingRight();
    MediaUtils.dpToPx(this.frameView.getContext(), 34);
    ThumbnailConfig2 config = new ThumbnailConfig2();
    config.intervalSeconds = 0.0D;
    config.startTime = this.timeline.duration();

    double duration = this.timeline.duration();
    int targetCount = MediaTrimFrameView.getTargetCount(this.frameView);
    double count = (double) targetCount;
    // Even spacing: duration 10 with targetCount 5 gives interval 2 and timestamps 0, 2, 4, 6, 8,
    // so the last one falls one interval before the end.
    double interval = duration / count;

    MediaUtils.logDebug("SSPThumbnailUtil",  " genTimePointArr interval = " + interval);
    double[] timePoints = new double[targetCount];
    double startTime = 0.0D;

    int index = 0;
    int end = targetCount - 1;
    // With targetCount 0 the array is empty and the loop is skipped, even though the division
    // above gave an infinite or NaN interval.
    if (end >= 0) {
      while (true) {
        double i = (double) index;
        timePoints[index] = startTime + interval * i;

        MediaUtils.logDebug("SSPThumbnailUtil",  " genTimePointArr index = " + index + "  time = " + timePoints[index]);
        if (index == end) {
          break;
        }

        ++index;
      }
    }

    config.timestamps = timePoints;
    config.timeline = this.timeline;
    // The explicit timestamps define the frames here; count stays 0 as in the single-frame
    // request.
    config.count = 0;
    config.maxWidth = this.thumbWidth;
    config.maxHeight = this.thumbHeight;
    config.thumbWidth = coordinates[0];
    config.thumbHeight = coordinates[1];
    config.enabled = true;
    ThumbnailStarter.startThumbnail(new TimelineThumbnailConfig(config), this.frameView.new ThumbnailResultCallback(this.frameView));
  }
}
