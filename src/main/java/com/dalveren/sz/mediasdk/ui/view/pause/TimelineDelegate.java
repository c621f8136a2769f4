package com.dalveren.sz.mediasdk.ui.view.pause;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Draws and measures the pause panel's timeline for SSZPauseTimelineView: plain ticks, or the
 * music wave with its playback animation. Lifecycle and touch handling do nothing unless a
 * delegate needs them.
 */
public interface TimelineDelegate {

  default void init() {
  }

  default void setActive(boolean active) {
  }

  default void onResume() {
  }

  default void onPause() {
  }

  default void cancelAnimation() {
  }

  default void onTouchEvent(MotionEvent event, float measureWidth, long duration) {
  }

  float getRightPadding();

  float getLeftPadding();

  void applyStrokeWidth(Paint paint);

  /** Draws the progress from the given left edge and returns where drawing ended. */
  float drawProgress(Canvas canvas, float scale, float timelineHeight, int w, int h, Paint paint);

  float getXForPosition(float scale, float position);

  float getTotalExtent();

  void drawWave(Canvas canvas, boolean drawStart, int width, int height, float centerY, Paint paint);

  void onSizeChanged(int width, int height);
}
