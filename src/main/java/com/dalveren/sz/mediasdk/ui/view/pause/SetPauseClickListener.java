/*
 * Reads the timeline's selected time on click, passes it to the helper behind the panel's
 * listener, then hides the panel content; the click does nothing without both.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.util.Log;
import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper.HelperPausePanelListener;

/**
 * Applies the time currently selected on the panel's timeline as the pause point when the set-pause button is clicked.
 */
public class SetPauseClickListener implements View.OnClickListener {
  
  private final PausePanelView panel;

  public SetPauseClickListener(PausePanelView panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    PausePanelView.PausePanelListener panelListener = panel.panelListener;
    if (panelListener == null || panel.timelineView == null) {
      return;
    }

    long selectedTimeMillis = panel.timelineView.getCurrentSelectedTimeMillis();
    // The panel listener must be a HelperPausePanelListener, or this cast throws.
    HelperPausePanelListener listener = (HelperPausePanelListener) panelListener;
    Log.i("PausePanelHelper", "initPausePanel - onSetPause: selectedTimeMillis =" + selectedTimeMillis);
    SSZPausePanelHelper helper = listener.helper;
    // The time is narrowed to int, and the second argument says whether the helper holds music
    // info.
    helper.updatePauseSelection((int) selectedTimeMillis, helper.musicInfo != null, true);
    listener.helper.hideContent();
  }
}
