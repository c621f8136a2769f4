package com.dalveren.sz.mediasdk.widget.tab;

/**
 * Hands a selection that did not come from a click to the layout's listener, once the tab strip
 * has handled its pending layout.
 */
public final class TabSelectRunnable implements Runnable {
    public final CenterTabLayout tabLayout;
    public final int position;
    public final boolean scroll;
    public final boolean click;

    public TabSelectRunnable(CenterTabLayout tabLayout, int position, boolean scroll, boolean click) {
        this.tabLayout = tabLayout;
        this.position = position;
        this.scroll = scroll;
        this.click = click;
    }

    @Override
    public void run() {
        OnTabSelectListener listener = tabLayout.selectListener;
        if (listener != null) {
            listener.onTabSelected(position, scroll, click);
        }
    }
}
