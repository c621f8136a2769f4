/*
 * Receives the loaded Lottie composition for a guide dialog and switches it from its fallback
 * image to the animation. It hides failImageView, shows animationView, installs the composition
 * and starts playback.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public class LottieCompositionListener implements LottieListener<LottieComposition> {

    public final GuideDialog.GuideDialogAnimation animationHolder;

    public LottieCompositionListener(GuideDialog.GuideDialogAnimation animationHolder) {
        this.animationHolder = animationHolder;
    }

    @Override
    public void onResult(LottieComposition result) {
        animationHolder.guideDialog.failImageView.setVisibility(View.GONE);
        animationHolder.guideDialog.animationView.setVisibility(View.VISIBLE);
        animationHolder.guideDialog.animationView.setComposition(result);
        // INFINITE repeats with RESTART make the animation play from the start in an endless loop
        // until it is stopped elsewhere.
        animationHolder.guideDialog.animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationHolder.guideDialog.animationView.setRepeatMode(LottieDrawable.RESTART);
        animationHolder.guideDialog.animationView.playAnimation();
    }

}
