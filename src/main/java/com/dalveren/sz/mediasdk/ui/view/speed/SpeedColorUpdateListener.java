package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Crossfades two labels while the buoy slides: the animated value runs 0 to 255; the label left
 * goes from the selected colour (OFF) to ON, the label reached from ON to OFF.
 */
public final class SpeedColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public final TextView fromView;
    public final TextView toView;

    public SpeedColorUpdateListener(TextView fromView, TextView toView) {
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Integer) animation.getAnimatedValue()) / 255f;
        if (fromView != null) {
            fromView.setTextColor((Integer) EVALUATOR.evaluate(fraction, SpeedPanel.TEXT_COLOR_OFF, SpeedPanel.TEXT_COLOR_ON));
        }
        if (toView != null) {
            toView.setTextColor((Integer) EVALUATOR.evaluate(fraction, SpeedPanel.TEXT_COLOR_ON, SpeedPanel.TEXT_COLOR_OFF));
        }
    }
}
