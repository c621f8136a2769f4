/*
 * Applies legacy panel events to the owning container. Loading disables the container and shows
 * it, value changes set the intensity on the primary view, and dismissal hides the container and
 * notifies its dismiss listener.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

/** Forwards legacy panel animation events to the container's shared state. */
public class LegacyBeautyAnimCallback implements BeautyAnimCallback {
  public final BeautyPanelContainer panel;

  public LegacyBeautyAnimCallback(BeautyPanelContainer panel) {
    this.panel = panel;
  }

  @Override
  public void onAnimStart() {
  }

  @Override
  public void onLoadingShow() {
    panel.container.setEnabled(false);
    panel.container.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadingHide() {
    panel.container.setEnabled(true);
  }

  /**
   * Dropped when there is no tool wrapper or primary view.
   */
  @Override
  public void onValueChanged(int type, float value) {
    if (panel.toolWrapper != null && panel.toolWrapper.primaryView != null) {
      panel.toolWrapper.primaryView.setIntensity(type, value);
    }
  }

  @Override
  public void onDismiss() {
    panel.container.setVisibility(View.INVISIBLE);
    AbstractToolView.DismissListener listener = panel.dismissListener;
    if (listener != null) {
      listener.onDismiss();
    }
  }

  @Override
  public void onLockButton() {
    // Only disables the container; within this class, only onLoadingHide enables it again.
    panel.container.setEnabled(false);
  }
}
