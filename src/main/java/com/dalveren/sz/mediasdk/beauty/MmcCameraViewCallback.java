package com.dalveren.sz.mediasdk.beauty;

import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.MmcCameraCallback;

/** Callback handed to the MMC beauty panel. */
public class MmcCameraViewCallback implements MmcCameraCallback {
  /**
   * Holds the container only; no callback methods are overridden here.
   */
  public final BeautyPanelContainer panel;

  public MmcCameraViewCallback(BeautyPanelContainer panel) {
    this.panel = panel;
  }
}
