/*
 * Immutable record of a frame index and count with start and end times.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.videorecorder.videoengine.MediaRange;

public class FrameRecord {
  public final int index;
  public final int count;
  public final long startUs;
  public final long endUs;

  public FrameRecord(int index, int count, MediaRange range) {
    this.index = index;
    this.count = count;
    // range must be non-null, and its times are copied once into final fields.
    this.startUs = range.startTime;
    this.endUs = range.endTime;
  }
}
