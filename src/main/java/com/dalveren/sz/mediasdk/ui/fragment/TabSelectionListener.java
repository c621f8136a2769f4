/*
 * Handles a tab change on the camera take screen. It records the new tab index and syncs the mode,
 * then uses the tab's localized title to switch the view pager and activity state. For photo and
 * video tabs it also notifies the host's listeners. Unless skipReport is set, it then hides the
 * activity toast and reports the mode change to the page tracker.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.inter.MediaActivityCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.widget.tab.OnTabSelectListener;

public final class TabSelectionListener implements OnTabSelectListener {
  public final CameraTakeFragment host;

  @Override
  public final void onTabSelected(int position, boolean byClick, boolean skipReport) {
    CameraTakeFragment host = this.host;
    // Captured before syncModeWithTab, so the reports below carry both the old and the new mode.
    String previousMode = host.currentMode;
    // An out-of-range position changes nothing here but still reaches the reporting step.
    if (position < host.tabTitles.size()) {
      host.currentTabIndex = position;
      host.syncModeWithTab();
      String title = host.tabTitles.get(host.currentTabIndex);
      // Tabs are identified by matching their title to localized string resources; photo and video
      // both show pager page 0.
      if (AppKitTools.getString(R.string.media_sdk_title_photo).equals(title)) {
        host.setActivityEnabled(false);
        host.viewPager.setCurrentItem(0, false);
        // 1: photo mode
        for (CameraTakeFragment.OnTabSelectListener listener : host.listeners) {
          listener.onTabSelected(1, byClick, skipReport);
        }
      } else if (AppKitTools.getString(R.string.media_sdk_title_video).equals(title)) {
        host.setActivityEnabled(false);
        host.viewPager.setCurrentItem(0, false);
        // 2: video mode
        for (CameraTakeFragment.OnTabSelectListener listener : host.listeners) {
          listener.onTabSelected(2, byClick, skipReport);
        }
      } else if (AppKitTools.getString(R.string.media_sdk_title_template).equals(title)) {
        host.setActivityEnabled(true);
        // Only the template tab moves the pager to its own position; for example, tab 2 shows page
        // 2.
        host.viewPager.setCurrentItem(position, false);
        SSZMediaTakeFragment takeFragment = host.takeFragment;
        if (takeFragment != null) {
          SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
          if (toolPanel != null && toolPanel.getMagicRecommendationHelper() != null) {
            takeFragment.toolPanel.getMagicRecommendationHelper().needsRefresh = true;
          }
        }
      }
    }

    if (!skipReport) {
      MediaActivityCallback callback = host.interListener;
      // The code assumes the callback is an SSZMediaActivity.MediaCallbackHandler; any other
      // implementation makes the cast throw ClassCastException.
      if (callback != null) {
        ((SSZMediaActivity.MediaCallbackHandler) callback).showToast(false, null);
      }
      // byClick chooses which tracker method reports the switch, and the mode-pair report follows
      // either way.
      if (byClick) {
        host.pageTracker.reportTripleEvent(host.globalConfig.getJobId(), previousMode, host.currentMode);
      } else {
        host.pageTracker.reportTripleStrings(host.globalConfig.getJobId(), previousMode, host.currentMode);
      }
      host.pageTracker.reportStringPair(host.globalConfig.getJobId(), host.currentMode);
    }
  }

  public TabSelectionListener(CameraTakeFragment host) {
    this.host = host;
  }
}
