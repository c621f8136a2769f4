/*
 * Plain holder for a trim range's times, screen density and pixel size, with no logic.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

public class TrimFrameMetrics {
  public double endSeconds;
  public double startSeconds;
  public long startMillis;
  public long endMillis;
  public long durationMillis;
  public float density;
  public int width;
  public int height;
}
