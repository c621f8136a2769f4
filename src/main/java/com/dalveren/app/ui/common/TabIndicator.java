package com.dalveren.app.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

/**
 * The bar under the selected tab: one tab wide, in activeColor (0 for the primary colour), moving
 * with the pages as they scroll.
 */
public class TabIndicator extends com.ixtefen.android.uikit.tab.TabIndicator {

    public final int tabCount;
    public int activeColor;

    public TabIndicator(int tabCount) {
        this.tabCount = tabCount;
    }

    @Override
    public View createIndicator(FrameLayout tabStrip) {
        View indicator = new View(tabStrip.getContext());
        indicator.setBackgroundColor(activeColor != 0 ? activeColor
                : ContextCompat.getColor(tabStrip.getContext(), R.color.primary));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                tabCount > 0 ? tabStrip.getWidth() / tabCount : 0, 2 * ScreenSize.oneDp);
        lp.gravity = Gravity.BOTTOM;
        tabStrip.addView(indicator, lp);
        return indicator;
    }

    @Override
    public void updateIndicator(int position, View indicator, FrameLayout tabStrip, int positionOffsetPixels) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        // Nothing moved and the width is known: the bar stays. A strip not measured yet (width 0)
        // is measured again.
        if (lp == null || tabCount <= 0 || (positionOffsetPixels == 0 && lp.width != 0)) {
            return;
        }
        if (positionOffsetPixels == -1) {
            positionOffsetPixels = 0;
        }
        int width = tabStrip.getWidth() / tabCount;
        lp.width = width;
        // The pages are as wide as the strip, so the bar moves one tab per page.
        lp.leftMargin = width * position + positionOffsetPixels / tabCount;
        indicator.requestLayout();
    }
}
