/*
 * Mutable holder for a ByteBuffer slice, given by offset and size, with its presentation time in
 * microseconds.
 */
package com.dalveren.sz.videoengine.contracts;

import java.nio.ByteBuffer;

public class FrameBuffer {
  public ByteBuffer buffer;
  public int offset;
  public int size;
  public long presentationTimeUs;

  /**
   * The index and flags arguments are accepted but not stored.
   */
  public FrameBuffer(int index, ByteBuffer buffer, int offset, int size, long presentationTimeUs,
      int flags) {
    this.buffer = buffer;
    this.offset = offset;
    this.size = size;
    this.presentationTimeUs = presentationTimeUs;
  }
}
