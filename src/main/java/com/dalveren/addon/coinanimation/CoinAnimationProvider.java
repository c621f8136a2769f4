package com.dalveren.addon.coinanimation;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalveren.addon.coinanimation.proto.CoinAnimationCallback;

/**
 * Shows the coin collect animation for coins added on top of a balance.
 */
public interface CoinAnimationProvider {
    void show(ViewGroup rootView, long coinsBeforeAdding, long coinsAfterAdding, CoinAnimationCallback callback);

    /** Shows it over the activity's content view; throws when that is not a ViewGroup. */
    void showInActivity(Activity activity, long coinsBeforeAdding, long coinsAfterAdding,
        CoinAnimationCallback callback) throws IllegalArgumentException;
}
