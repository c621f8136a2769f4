package com.dalveren.sz.mediasdk.widget.tab;

/**
 * Ties the tab adapter to its CenterTabLayout, so a tapped tab reaches the layout's selection.
 */
public final class TabAdapterCallbackImpl implements CenterTabLayout.TabAdapterCallback {
    public final CenterTabLayout tabLayout;

    public TabAdapterCallbackImpl(CenterTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
