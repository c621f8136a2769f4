/*
 * Declares processing a frame at a given size, plus prepare, draw and release steps.
 */
package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.mediacamera.contracts.VideoFrame;

/** A rendered object */
public interface Renderer {
  int process(VideoFrame frame, int width, int height);
  void prepare();
  void draw();
  void release();
}
