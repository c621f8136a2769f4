package com.dalveren.luban.module.fps.business.collectors;

import com.dalveren.luban.module.fps.business.FpsConfig;

/**
 * A collector that sums up the skipped frames and the time that frames took
 * beyond one frame interval ({@link FpsConfig#getFrameIntervalNanos}).
 */
public final class SumFpsCollector implements FpsCollector {

  public long frameCount = 0;
  public long totalDuration = 0;

  @Override public void collect(long duration, int skippedFrames) {
    if (skippedFrames > 0) {
      frameCount += skippedFrames;
      // Only frames with skips count, and only time beyond one interval: 50,000,000 ns at a
      // 16,666,667 ns interval adds 33,333,333.
      totalDuration += duration - FpsConfig.INSTANCE.getFrameIntervalNanos();
    }
  }
  @Override public void finish() {}
  @Override public void reset() {
    frameCount = 0;
    totalDuration = 0;
  }
}
