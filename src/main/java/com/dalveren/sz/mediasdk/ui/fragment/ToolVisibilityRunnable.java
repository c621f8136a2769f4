/*
 * Passes a visibility flag to every observer of the take fragment's tool panel, reading the
 * observer list when run; the listener provides the take fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;

public final class ToolVisibilityRunnable implements Runnable {
  public final CameraSwitchListener fragment;
  public final boolean visible;

  @Override
  public final void run() {
    for (ToolViewListener listener : fragment.takeFragment.toolPanel.getPanelObservers()) {
      listener.onVisibilityChanged(visible);
    }
  }

  public ToolVisibilityRunnable(CameraSwitchListener fragment, boolean visible) {
    this.fragment = fragment;
    this.visible = visible;
  }
}
