/*
 * Draws a fixed ruler of 45 ticks across the timeline, every fifth one longer and wider, and draws
 * no progress highlight. onSizeChanged sets the gap so the ticks fill the width between two equal
 * insets; drawWave reads that gap. Lifecycle, animation and touch hooks fall through to the
 * interface defaults.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.dalveren.ar.R;

public class TickTimelineDelegate implements TimelineDelegate {
  /**
   * Gap between neighboring ticks in pixels; zero until onSizeChanged runs, which packs the ticks
   * edge to edge.
   */
  private float scrollOffset;
  private final Context context;
  /**
   * Fixed 15 dp extent returned by getTotalExtent, whatever the width.
   */
  private final float totalWidth;
  private final float leftInset;
  private final int majorTickColor;
  private final int minorTickColor;
  private final float minorTickWidth;
  private final float minorTickLength;
  private final float majorTickWidth;
  private final float majorTickLength;

  public TickTimelineDelegate(Context context) {
    this.context = context;
    Resources res = context.getResources();
    minorTickColor = res.getColor(R.color.media_sdk_a6ffffff);
    majorTickColor = res.getColor(R.color.media_sdk_deffffff);
    leftInset = dpToPx(8);
    minorTickWidth = dpToPx(1.5f);
    minorTickLength = dpToPx(8);
    majorTickWidth = dpToPx(2f);
    majorTickLength = dpToPx(12f);
    totalWidth = dpToPx(15);
  }

  @Override
  public void init() {
    TimelineDelegate.super.init();
  }

  @Override
  public float getRightPadding() {
    // The inset is the same on both sides.
    return leftInset;
  }

  @Override
  public float getLeftPadding() {
    return leftInset;
  }

  @Override
  public void setActive(boolean active) {
    TimelineDelegate.super.setActive(active);
  }
  @Override
  public void onResume() {
    TimelineDelegate.super.onResume();
  }

  @Override
  public void onPause() {
    TimelineDelegate.super.onPause();
  }

  @Override
  public void cancelAnimation() {
    TimelineDelegate.super.cancelAnimation();
  }

  /**
   * Uses the wider major tick width for the paint the caller supplies.
   */
  @Override
  public void applyStrokeWidth(Paint paint) {
    if (paint != null) {
      paint.setStrokeWidth(majorTickWidth);
    }
  }

  /**
   * Draws nothing and returns timelineHeight unchanged as the highlight's right edge.
   */
  @Override
  public float drawProgress(Canvas canvas, float scale, float timelineHeight, int w, int h, Paint paint) {
    // NOP
    return timelineHeight;
  }

  @Override
  public float getXForPosition(float scale, float position) {
    final float minorHalfWidth = minorTickWidth / 2f;
    // Position 0 maps to the first minor tick's center; position 1 maps to scale plus leftInset
    // minus half a major tick, the last tick's center when scale equals the width minus both
    // insets.
    return (scale - minorHalfWidth - majorTickWidth / 2f) * position + (leftInset + minorHalfWidth);
  }

  @Override
  public float getTotalExtent() {
    return totalWidth;
  }

  @Override
  public void onTouchEvent(MotionEvent event, float measureWidth, long duration) {
    TimelineDelegate.super.onTouchEvent(event, measureWidth, duration);
  }

  @Override
  public void drawWave(Canvas canvas, boolean drawStart, int width, int height, float centerY, Paint p) {
    final float minorHalfWidth = minorTickWidth / 2f;
    final float majorHalfWidth = majorTickWidth / 2f;
    final float minorHalfHeight = minorTickLength / 2f;
    final float majorHalfHeight = majorTickLength / 2f;
    float offset = leftInset;
    boolean isMajor;
    for (int i = 0, length = 5 * 9; i < length; i++) {
      // Every fifth tick is a major one
      isMajor = (i + 1) % 5 == 0;
      float hw = isMajor ? majorHalfWidth : minorHalfWidth;
      float hh = isMajor ? majorHalfHeight : minorHalfHeight;
      float cx = offset + hw;
      // The next tick starts past this tick's right edge plus one gap, since cx plus hw is that
      // edge.
      offset = scrollOffset + hw + cx;
      if (drawStart) {
        p.setColor(Color.WHITE);
      } else {
        p.setColor(isMajor ? majorTickColor : minorTickColor);
      }
      // Ticks 4, 9, and so on through 44 are major, giving nine majors; the last tick is always
      // major.
      p.setStrokeWidth(isMajor ? majorTickWidth : minorTickWidth);
      canvas.drawLine(cx, centerY - hh, cx, centerY + hh, p);
    }
  }

  /**
   * Must run before drawWave, since the gap it computes spaces every tick.
   */
  @Override
  public void onSizeChanged(int width, int height) {
    // 45 ticks (9 major, 36 minor) leave 44 gaps between them
    scrollOffset = (width - leftInset * 2 - 9 * majorTickWidth - 4 * 9 * minorTickWidth) * 1.f / 44;
  }

  private float dpToPx(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

}
