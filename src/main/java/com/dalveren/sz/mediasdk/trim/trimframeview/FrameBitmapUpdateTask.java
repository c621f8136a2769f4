/*
 * Runs when one thumbnail bitmap arrives and stores it in the adapter at its index. Only the
 * arrival for the last target slot (targetCount - 1) does more. If the view is frame-ready, it
 * schedules FrameBitmapTask jobs that fill the remaining slots up to totalFrames by reusing
 * earlier bitmaps. Otherwise, while the adapter has pending items, it copies a neighbouring bitmap
 * into the next-to-last slot and refreshes the list on the view's handler.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.trim.VideoFrameAdapter;
import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import java.util.List;
import java.util.Objects;

public class FrameBitmapUpdateTask implements Runnable {

  public final Bitmap bitmap;

  public final Integer index;

  public final MediaTrimFrameView frameView;

  /**
   * Holds a weak reference to the view, read again before scheduling so no work is queued for a
   * view that has been released.
   */
  public final MediaTrimFrameView.FrameReadyCallback viewRef;

  public FrameBitmapUpdateTask(
      MediaTrimFrameView.FrameReadyCallback viewRef, MediaTrimFrameView frameView, Integer index, Bitmap bitmap) {
    this.viewRef = viewRef;
    this.frameView = frameView;
    this.index = index;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    this.frameView.dataStore.setFrameBitmap(this.index, this.bitmap);
    if (this.frameView.frameReady
        && this.index.intValue() == MediaTrimFrameView.getTargetCount(this.frameView) - 1) {
      MediaTrimFrameView view = this.viewRef.viewReference.get();
      if (view != null && view.frameReady) {
        int startIndex = MediaTrimFrameView.getTargetCount(view);

        // The fillers are staggered 100 ms apart: with targetCount 10 and totalFrames 13, slots
        // 10, 11 and 12 run after 100, 200 and 300 ms.
        for (int i = startIndex; i < view.totalFrames; i++) {
          AppThreads threads = AppThreads.getInstance();
          // Passing startIndex as frameCount makes each filler cycle over the target frames
          // already loaded.
          FrameBitmapTask task = new FrameBitmapTask(view, i, startIndex);
          threads.handler.postDelayed(task, (i - startIndex + 1) * 100);
        }
      }
    } else if (this.frameView.dataStore.pendingCount > 0
        && this.index.intValue() == MediaTrimFrameView.getTargetCount(this.frameView) - 1) {
      VideoFrameAdapter adapter = this.frameView.dataStore;
      Objects.requireNonNull(adapter);

      try {
        List<VideoFrameData> frames = adapter.frames;
        // Needs at least three frames, otherwise get() throws; the catch below logs it and moves
        // on to the refresh.
        VideoFrameData source = frames.get(frames.size() - 3);
        frames = adapter.frames;
        VideoFrameData target = frames.get(frames.size() - 2);
        if (source.getBitmap() != null) {
          target.setBitmap(source.getBitmap());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The list is refreshed through the view's handler rather than directly from this task.
      this.frameView.handler.post(new Runnable() {
        @Override
        public void run() {
          FrameBitmapUpdateTask.this.frameView.dataStore.notifyDataSetChanged();
        }
      });
    }
  }
}
