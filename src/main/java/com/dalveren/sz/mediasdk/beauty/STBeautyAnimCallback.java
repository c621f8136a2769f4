/*
 * Applies ST panel events to the container. Animation start resets the tool's magic state, and
 * loading disables the container until the hide step reports magic impressions and enables it
 * again. Value changes set the intensity on the primary view. Dismissal hides the container,
 * clears the impression set, notifies the dismiss listener and sends two tracking reports.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

/** Forwards ST panel animation events to the container's shared state. */
public class STBeautyAnimCallback implements BeautyAnimCallback {
  public final BeautyPanelContainer container;
  public final BeautyPanelView panel;

  public STBeautyAnimCallback(BeautyPanelContainer container, BeautyPanelView panel) {
    this.container = container;
    this.panel = panel;
  }

  @Override
  public void onAnimStart() {
    if (container.toolWrapper != null) {
      container.toolWrapper.resetMagic();
    }
  }

  @Override
  public void onLoadingShow() {
    container.container.setEnabled(false);
    container.container.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadingHide() {
    // Magic impressions are reported before the container accepts input again.
    panel.reportMagicImpression();
    container.container.setEnabled(true);
  }

  @Override
  public void onValueChanged(int type, float value) {
    if (container.toolWrapper != null && container.toolWrapper.primaryView != null) {
      container.toolWrapper.primaryView.setIntensity(type, value);
    }
  }

  @Override
  public void onDismiss() {
    container.container.setVisibility(View.INVISIBLE);
    // Cleared on each dismissal, as the container's onPause also does.
    panel.getLastImpressionHashSet().clear();
    AbstractToolView.DismissListener listener = container.dismissListener;
    if (listener != null) {
      listener.onDismiss();
    }
    if (container.toolWrapper != null) {
      String effectId = container.toolWrapper.getEffectId();
      int mode = container.toolWrapper.getMaxCount();
      // Both reports send the current v2 beauty list together with the tool's max count and that
      // count plus one, e.g. a max count of 2 sends 2 and 3; each report needs a tool wrapper.
      container.tracker.reportBeautySaved(
          effectId, container.getMediaTypeName(), mode, container.panel.getV2Beauty(), mode + 1);
    }
    if (container.toolWrapper != null) {
      String effectId = container.toolWrapper.getEffectId();
      int mode = container.toolWrapper.getMaxCount();
      container.tracker.reportEntityIndex(
          effectId, container.getMediaTypeName(), "close_click",
          mode, container.panel.getV2Beauty(), mode + 1);
    }
  }

  @Override
  public void onLockButton() {
    // Only disables the container; onLoadingHide enables it again.
    container.container.setEnabled(false);
  }
}
