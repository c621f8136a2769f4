package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Ends a buoy slide: whether it finished or was cancelled, the label left (previousIndex) is set to
 * ON and the label reached to the selected colour OFF, and the panel forgets the animator if it is
 * still the one driving the buoy.
 */
public final class SpeedAnimatorListener extends AnimatorListenerAdapter {
    public final SpeedPanel panel;
    public final int previousIndex;
    public final TextView fromView;
    public final TextView toView;

    public SpeedAnimatorListener(SpeedPanel panel, int previousIndex, TextView fromView, TextView toView) {
        this.panel = panel;
        this.previousIndex = previousIndex;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fromView != null) {
            fromView.setTextColor(SpeedPanel.TEXT_COLOR_ON);
        }
        if (toView != null) {
            toView.setTextColor(SpeedPanel.TEXT_COLOR_OFF);
        }
        if (panel.indicatorAnimator == animation) {
            panel.indicatorAnimator = null;
        }
    }
}
