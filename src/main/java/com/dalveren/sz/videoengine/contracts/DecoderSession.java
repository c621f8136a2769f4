package com.dalveren.sz.videoengine.contracts;

/**
 * Buffer-queue decoder lifecycle: start, queue and dequeue buffers, flush, then release.
 */
public interface DecoderSession {
  void start5();

  void queueBuffer(FrameBuffer buffer);

  FrameBuffer dequeueBuffer();

  int getBufferCount();

  void flush();

  EncodeOutput getOutput();

  int getState();

  void release();
}
