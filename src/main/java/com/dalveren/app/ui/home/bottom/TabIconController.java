package com.dalveren.app.ui.home.bottom;

import android.widget.ImageView;

/**
 * Controller interface to show/hide icons in a tab item
 */
public interface TabIconController {
  /**
   * Called from AnimatedIconCallback; returning true hands the slot back to the static icon.
   */
  boolean shouldSwapIcon(ImageView animatedIcon);
  void prepareIcon(ImageView animatedIcon);
  void resetIcon(ImageView animatedIcon);
}
