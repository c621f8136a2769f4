/*
 * Immutable holder pairing a preview-video flag with a total duration, both fixed at construction.
 * toString prints both fields.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class CameraRecordFinishState {
  public final boolean previewVideoFlag;
  public final int totalDuration;

  public CameraRecordFinishState(boolean previewVideoFlag, int totalDuration) {
    this.previewVideoFlag = previewVideoFlag;
    this.totalDuration = totalDuration;
  }

  @Override
  public String toString() {
    return "CameraRecordFinishState{" +
        "previewVideoFlag=" + previewVideoFlag +
        ", totalDuration=" + totalDuration +
        '}';
  }
}
