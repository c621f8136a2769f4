/*
 * Hides this tool when onResume runs and disables the tool icon registered under 101 for the
 * current mode; onPlayStart reapplies the mode-based visibility and enables that icon again.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class RecordSoundToolView extends BaseToolView {
  public RecordSoundToolView(Context context) {
    super(context, null, 0);
  }

  private void setToolIconEnabled(boolean enabled) {
    if (toolWrapper == null) return;
    // The icon is looked up by the current mode value from resolveToolType and 101; a null result
    // is ignored, so a mode without that icon changes nothing.
    BaseToolView v =
        toolWrapper.getIcon(resolveToolType(toolWrapper.getMediaType()), 101);
    if (v != null) {
      v.setEnabled(enabled);
    }
  }

  /**
   * Hides itself and disables that icon while recording. onPlayStart (idle again) restores both.
   */
  @Override public void onResume() {
    setVisibility(INVISIBLE);
    MediaUtils.logInfo("SSZRecordSoundToolView", "onRecordStart");
    setToolIconEnabled(false);
  }

  @Override public void onPlayStart() {
    updateVisibility();
    MediaUtils.logInfo("SSZRecordSoundToolView", "onIdleState");
    setToolIconEnabled(true);
  }
}
