/*
 * Wraps another animator listener. When the animation ends, it forwards the end event first and
 * then tells the tip view's show listener, if one is set, that the tip is shown.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TipAnimatorListener extends AnimatorListenerAdapter {

    public final Animator.AnimatorListener listener;
    public final TipBuilder.TipView tipView;

    public TipAnimatorListener(TipBuilder.TipView tipView, Animator.AnimatorListener listener) {
        this.tipView = tipView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.listener.onAnimationEnd(animation);

        TipBuilder.TipShowListener listener = tipView.showListener;
        if (listener != null) {
            listener.onShow(tipView);
        }
    }
}
