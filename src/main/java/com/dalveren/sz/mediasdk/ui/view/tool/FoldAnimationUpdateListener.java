package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Resizes the icon panel's scroll view to each value of the fold animation (the two heights that
 * onArrowClick sets on the animator).
 */
public final class FoldAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MediaToolIconPanel panel;

    public FoldAnimationUpdateListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = panel.scrollView.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        panel.scrollView.setLayoutParams(layoutParams);
    }
}
