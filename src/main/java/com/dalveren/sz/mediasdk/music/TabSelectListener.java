package com.dalveren.sz.mediasdk.music;

import com.google.android.material.tabs.TabLayout;

/**
 * Only a forwards to trackTabSelect, passing false. b and c do nothing.
 */
public class TabSelectListener implements TabLayout.d {
  public final SSZMusicChooseActivity activity;

  public TabSelectListener(SSZMusicChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.g tab) {
    activity.trackTabSelect(tab.d, false);
  }

  @Override
  public void b(TabLayout.g tab) {
  }

  @Override
  public void c(TabLayout.g tab) {
  }
}
