package com.dalveren.addon.coinanimation.proto;

/**
 * Told when the coin animation starts and when it has ended.
 */
public interface CoinAnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
