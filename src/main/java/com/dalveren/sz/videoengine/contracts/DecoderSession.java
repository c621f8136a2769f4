/*
 * Interface for a session that queues and dequeues FrameBuffer objects on a worker, with flush and
 * release.
 */
package com.dalveren.sz.videoengine.contracts;

public interface DecoderSession {
  void startWorker();

  void queueBuffer(FrameBuffer buffer);

  FrameBuffer dequeueBuffer();

  int getBufferCount();

  void flush();

  EncodeOutput getOutput();

  int getWorkerType();

  void release();
}
