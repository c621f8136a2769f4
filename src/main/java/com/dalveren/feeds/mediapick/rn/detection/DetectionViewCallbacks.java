/*
 * Bundles the detection controller, the media view's rect provider, the human hint view and the
 * hosting activity as a HumanHintView.PickerViewListener. The constructor only stores the four
 * references in final fields.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import com.dalveren.feeds.mediapick.ui.view.HumanHintView;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider;

public class DetectionViewCallbacks implements HumanHintView.PickerViewListener {

  public final MediaDetectionController presenter;

  public final ViewRectProvider mediaView;

  public final HumanHintView pickerView;

  public final SSZMediaActivity activity;

  public DetectionViewCallbacks(
      MediaDetectionController presenter,
      ViewRectProvider mediaView,
      HumanHintView pickerView,
      SSZMediaActivity activity
  ) {
    this.presenter  = presenter;
    this.mediaView  = mediaView;
    this.pickerView = pickerView;
    this.activity   = activity;
  }
}
