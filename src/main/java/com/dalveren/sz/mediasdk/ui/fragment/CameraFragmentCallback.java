package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.fragment.CameraCallback;

/**
 * Keeps the take page for CameraCallback and adds no behavior of its own.
 */
public class CameraFragmentCallback implements CameraCallback {

  public final SSZMediaTakeFragment fragment;

  public CameraFragmentCallback(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

}
