/*
 * Gives every description in a wallet bar the same height by finding the largest description line
 * count among the bar's items, with a floor of 1. That count becomes the minimum line count of
 * every description; for example, counts 1, 3 and 2 give all three items a minimum of 3 lines.
 */
package com.dalveren.app.ui.home.native_home.view;

public final class WalletMinLinesUpdater implements Runnable {
    public final WalletBarView walletBar;
      @Override
    public final void run() {
        final WalletBarView walletBarView = this.walletBar;
        int maxLines = 1;
        for (WalletView walletView : walletBarView.items) {
            final int descriptionLineCount = walletView.getDescriptionLineCount();
            maxLines = Math.max(descriptionLineCount, maxLines);
        }
        for (WalletView walletView2 : walletBarView.items) {
            walletView2.descriptionView.setMinLines(maxLines);
        }
    }

    public WalletMinLinesUpdater(WalletBarView walletBar) {
        this.walletBar = walletBar;
    }
}
