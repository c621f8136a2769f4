package com.dalveren.addon.coinanimation.impl;

/**
 * The first coins reach the balance: it shows the new total.
 */
final class CollectStartRunnable implements Runnable {
    private final CoinCollectView collectView;

    CollectStartRunnable(CoinCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void run() {
        collectView.onCollectStart();
    }
}
