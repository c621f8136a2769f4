package com.dalveren.addon.coinanimation.impl;

import android.view.animation.AnimationSet;
import android.widget.ImageView;

/**
 * Starts one coin's flight; the coin is hidden once it has arrived.
 */
final class CoinFlyRunnable implements Runnable {
    private final CoinCollectView collectView;
    private final AnimationSet animationSet;
    private final ImageView coinView;

    CoinFlyRunnable(CoinCollectView collectView, AnimationSet animationSet, ImageView coinView) {
        this.collectView = collectView;
        this.animationSet = animationSet;
        this.coinView = coinView;
    }

    @Override
    public void run() {
        animationSet.setFillAfter(false);
        coinView.startAnimation(animationSet);
        collectView.postDelayed(() -> coinView.setVisibility(android.view.View.INVISIBLE),
            animationSet.getDuration());
    }
}
