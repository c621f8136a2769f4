package com.dalveren.addon.coinanimation.impl;

/**
 * The collecting is over: the collect screen goes away once the coins have landed.
 */
final class CollectEndRunnable implements Runnable {
    private final CoinCollectView collectView;

    CollectEndRunnable(CoinCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void run() {
        collectView.onCollectEnd();
    }
}
