/*
 * A value type for a capture resolution plus a frame-rate range. equals and hashCode cover all
 * three parts, so formats can be compared or used as hash keys. A null range is replaced with
 * FrameRate(0, 30).
 */
package com.dalveren.sz.mediacamera.contracts;

public class CaptureFormat {
  // Capture resolution.
  public final int width;
  public final int height;

  // Framerate range, values are multiplied by 1000.
  public final FrameRate frameRate;

  public static class FrameRate {
    public int min;
    public int max;

    public FrameRate(int min, int max) {
      this.min = min;
      this.max = max;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof FrameRate)) {
        return false;
      }
      FrameRate otherFrameRate = (FrameRate) obj;
      return this.min == otherFrameRate.min && this.max == otherFrameRate.max;
    }

    @Override
    public int hashCode() {
      // Equal ranges give equal hashes. For example, min 15000 and max 30000 give
      // 65537*15000+1+30000 = 983085001; larger values wrap on int overflow.
      return 65537 * this.min + 1 + this.max;
    }

    @Override
    public String toString() {
      // Divides by 1000, so min 15000 and max 30000 print as [15.0:30.0].
      return "[" + (min / 1000f) + ":" + (max / 1000f) + "]";
    }
  }

  public CaptureFormat(int width, int height, FrameRate frameRate) {
    this.width = width;
    this.height = height;
    if (frameRate != null) {
      this.frameRate = frameRate;
    } else {
      // Under the ×1000 convention, this default range prints as [0.0:0.03].
      this.frameRate = new FrameRate(0, 30);
    }
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof CaptureFormat)) {
      return false;
    }
    CaptureFormat captureFormat = (CaptureFormat) that;
    return width == captureFormat.width && height == captureFormat.height
            && this.frameRate.equals(captureFormat.frameRate);
  }

  @Override
  public int hashCode() {
    // Combines the size with the range hash and wraps silently on overflow; the result stays
    // consistent with equals.
    return (width * 65497 + height) * 251 + 1 + this.frameRate.hashCode();
  }

  @Override
  public String toString() {
    return width + "x" + height + "@" + frameRate;
  }
}
