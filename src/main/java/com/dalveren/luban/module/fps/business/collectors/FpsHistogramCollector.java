/*
 * Counts each frame twice in one 12-slot array: slots 0 to 8 bucket its length in frame intervals,
 * and slots 9 to 11 split it at 3 and 7 intervals; reset zeroes every slot.
 */
package com.dalveren.luban.module.fps.business.collectors;

import com.dalveren.luban.module.fps.business.FpsConfig;

public final class FpsHistogramCollector implements FpsCollector {

  public final long[] buckets =
      new long[] {
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
      };

  @Override public void collect(long duration, int skippedFrames) {
    // Duration over the frame interval, rounded to the nearest integer: a 50 ms frame at a 16.67
    // ms interval gives 3, counted in slot 2 and slot 10.
    int round = (int) (float) Math.rint((float) duration / FpsConfig.INSTANCE.getFrameIntervalNanos());

    int slot = 0;
    if (round < 1.5D) {
      slot = 0;
    } else if (round < 2.5D) {
      slot = 1;
    } else if (round < 4.5D) {
      slot = 2;
    } else if (round < 6.5D) {
      slot = 3;
    } else if (round < 8.5D) {
      slot = 4;
    } else if (round < 16.5D) {
      slot = 5;
    } else if (round < 24.5D) {
      slot = 6;
    } else if (round < 32.5D) {
      slot = 7;
    } else {
      slot = 8;
    }
    buckets[slot] += 1L;

    int slot2;
    if (round < 3) {
      slot2 = 9;
    } else if (round < 7) {
      slot2 = 10;
    } else {
      slot2 = 11;
    }
    buckets[slot2] += 1L;
  }

  @Override public void finish() {

  }

  @Override public void reset() {
    for (int i = 0, length = buckets.length; i < length; i++) {
      buckets[i] = 0;
    }
  }
}
