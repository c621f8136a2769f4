package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraRecordCallback;

/**
 * The camera controller's record callback; the record progress and complete tasks reach the take
 * page through its fragment field.
 */
public class CameraFragmentCallback implements CameraRecordCallback {

  public final SSZMediaTakeFragment fragment;

  public CameraFragmentCallback(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

}
