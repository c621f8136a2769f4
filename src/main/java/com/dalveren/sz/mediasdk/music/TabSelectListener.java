/*
 * Forwards the tab selections of a TabLayout to SSZMusicChooseActivity.trackTabSelect, naming each
 * tab by its zero-based position.
 */
package com.dalveren.sz.mediasdk.music;

import com.google.android.material.tabs.TabLayout;

/**
 * Only onTabSelected forwards to trackTabSelect, passing false. The other two do nothing.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {
  /**
   * Activity that receives every selection report.
   */
  public final SSZMusicChooseActivity activity;

  public TabSelectListener(SSZMusicChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    activity.trackTabSelect(tab.getPosition(), false);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
