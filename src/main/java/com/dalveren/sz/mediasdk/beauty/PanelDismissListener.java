/*
 * Hides the beauty container's content by calling setContentVisible(false) on it when the
 * container is clicked.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public final class PanelDismissListener implements View.OnClickListener {
  public final BeautyPanelContainer panel;

  public PanelDismissListener(BeautyPanelContainer panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.setContentVisible(false);
  }
}
