/*
 * Holds the selection bar that built it, so the bar's adapter can send its bottom events through
 * it.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

public class BottomBarAdapterItemListener implements MediaEditBottomBarAdapter.BottomEventListener {

    public final SelectMediaBottomBarView owner;

    public BottomBarAdapterItemListener(SelectMediaBottomBarView owner) {
        this.owner = owner;
    }
}
