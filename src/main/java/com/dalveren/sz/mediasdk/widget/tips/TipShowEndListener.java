/*
 * Animator listener that, when the animation ends, notifies the tip view's hide listener, if one
 * is set, passing the tip itself.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TipShowEndListener extends AnimatorListenerAdapter {

    public final TipBuilder.TipView tipView;

    public TipShowEndListener(TipBuilder.TipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        TipBuilder.TipHideListener listener = tipView.hideListener;
        if (listener != null) {
            listener.onHide(tipView);
        }
    }

}
