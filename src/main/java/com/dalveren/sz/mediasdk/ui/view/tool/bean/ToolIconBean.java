package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/**
 * The state of a next-button click: previewVideo is set when a recording is still running (it is
 * finished first and then previewed), canGoNext when the recorded length reached the minimum.
 */
public class ToolIconBean {
  public boolean previewVideo;
  public boolean canGoNext;

  public ToolIconBean(boolean previewVideo, boolean canGoNext) {
    this.previewVideo = previewVideo;
    this.canGoNext = canGoNext;
  }
}
