package com.dalveren.sz.mediasdk.widget.tab;

/**
 * Told which tab of a CenterTabLayout became selected; click is true for a tap on the tab.
 */
public interface OnTabSelectListener {

    void onTabSelected(int position, boolean scroll, boolean click);
}
