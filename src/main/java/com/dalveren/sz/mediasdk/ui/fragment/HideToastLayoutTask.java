/*
 * The timed hide posted by the toast controller's show: it makes the layout INVISIBLE (4), so it
 * keeps its space, and it skips a missing layout.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.widget.LinearLayout;

public final class HideToastLayoutTask implements Runnable {
  public final CameraToastController controller;

  @Override
  public final void run() {
    LinearLayout layout = controller.toastLayout;
    if (layout != null) {
      layout.setVisibility(4);
    }

  }

  public HideToastLayoutTask(CameraToastController controller) {
    this.controller = controller;
  }
}
