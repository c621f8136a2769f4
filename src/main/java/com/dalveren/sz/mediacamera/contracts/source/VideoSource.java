/*
 * A frame source configured with capture and encode settings and controlled by start, stop, pause
 * and release. Its SourceListener receives start and stop with a SourceFrame, and invoke passes
 * untyped commands chosen by an integer type.
 */
package com.dalveren.sz.mediacamera.contracts.source;

import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;

public interface VideoSource {
  interface SourceListener {
    void onStarted(SourceFrame frame);
    void onStopped(SourceFrame frame);
  }

  interface ProgressListener2{
    void onProgress(float progress);
  }

  void setListener(SourceListener setListener);
  void configure(CaptureConfig config, EncodeParams params);
  void start();
  void stop();

  void pause();
  void release();
  Object invoke(int type, Object... args);
}
