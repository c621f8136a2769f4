/*
 * Draws the tab indicator as a bar in the primary colour, two dp tall and one tab wide, along the
 * bottom of the tab strip, and moves it by changing its left margin.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.ar.R;

public class TabIndicatorDrawer extends com.ixtefen.android.uikit.tab.TabIndicator {
  public final int tabCount;

  public TabIndicatorDrawer(int tabCount) {
    this.tabCount = tabCount;
  }

  @Override
  public View createIndicator(FrameLayout tabIconView) {
    // The strip width is split evenly between the tabs; before layout the width is zero, so the
    // bar starts at zero width.
    int width = tabIconView.getWidth() / tabCount;
    View indicator = new View(tabIconView.getContext());
    indicator.setBackgroundColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.primary));
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(width, 2 * com.ixtefen.android.appkit.tools.helper.ScreenSize.oneDp);
    lp.gravity = Gravity.BOTTOM;
    tabIconView.addView(indicator, lp);
    return indicator;
  }

  @Override
  public void updateIndicator(int position, View indicator, FrameLayout tabIconView,
                int positionOffsetPixels) {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
    // A zero offset skips the update only when a width is already set, so a bar created at zero
    // width gets sized on its first update.
    if (layoutParams == null || (positionOffsetPixels == 0 && layoutParams.width != 0)) {
      return;
    }

    if (positionOffsetPixels == -1) {
      positionOffsetPixels = 0;
    }

    int w = tabIconView.getWidth() / tabCount;
    layoutParams.width = w;
    // For example, a 900 px strip with 3 tabs gives a width of 300; at position 1 with an offset
    // of 150, the margin is 300 + 50 = 350.
    layoutParams.leftMargin = w * position + positionOffsetPixels / tabCount;

    indicator.requestLayout();
  }
}
