package com.dalveren.sz.mediasdk.beauty;

import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Beauty panel hosted by {@link BeautyPanelContainer}; implemented by the MMC, ST and legacy
 * beauty panels.
 */
public interface BeautyPanel {

  /** @return the view to attach to the container layout. */
  View getView();

  void reset();

  /**
   * The container calls this from hideContent.
   */
  void show();

  /**
   * The container passes its progress value and whether the tool icon lookup found an icon.
   */
  void setItemSelected(int index, boolean visible);

  /**
   * The container passes its new visibility and whether an icon was found for the media type.
   */
  void updateState(boolean itemSelected, boolean containerVisible);

  int resolveIndex(boolean isCapturePage);

  ArrayList<BeautyItem> getV2Beauty();

  /**
   * Receives null when the container has no tool wrapper or primary view.
   */
  void setBeautyOverlayMap(HashMap<Integer, Float> overlayMap);

  void setBeautyOverlay(Bundle overlay);

  void setup(SSZMediaCameraConfig config);
}
