/*
 * Holds three public, mutable flags for segment, auto next step and long press. The constructor
 * sets all three and toString prints them. Callers may change them afterwards.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class RecordFinishState {
  public boolean mIsSegment;
  public boolean mAutoNextStep;
  public boolean mIsLongPress;

  public RecordFinishState(boolean isSegment, boolean autoNextStep, boolean isLongPress) {
    this.mIsSegment = isSegment;
    this.mAutoNextStep = autoNextStep;
    this.mIsLongPress = isLongPress;
  }

  @Override
  public String toString() {
    return "RecordFinishState{" +
        "mIsSegment=" + mIsSegment +
        ", mAutoNextStep=" + mAutoNextStep +
        ", mIsLongPress=" + mIsLongPress +
        '}';
  }
}
