package com.ixtefen.android.uikit.tab;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws the mark under the selected tab of a {@link TabView}: the tab view asks for the mark once
 * its header strip exists, then moves it as the pages scroll.
 */
public abstract class TabIndicator {

    /** Creates the mark inside the header strip and returns it. */
    public abstract View createIndicator(FrameLayout tabStrip);

    /**
     * Places the mark for the page at position, scrolled by positionOffsetPixels of the content
     * width; -1 asks for a fresh placement at offset 0.
     */
    public abstract void updateIndicator(int position, View indicator, FrameLayout tabStrip,
                                         int positionOffsetPixels);
}
