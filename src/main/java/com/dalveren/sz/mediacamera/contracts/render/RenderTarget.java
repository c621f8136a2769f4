/*
 * A target that takes parameters, a mode and frames, with flush and release.
 */
package com.dalveren.sz.mediacamera.contracts.render;

public interface RenderTarget {

  void setParam(int param, Object value);
  void setMode(int mode);
  void addFrame(RenderFrame frame);
  void removeFrame(RenderFrame frame);
  void flush();
  void release();
}
