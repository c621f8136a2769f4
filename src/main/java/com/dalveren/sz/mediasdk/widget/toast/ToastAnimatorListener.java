package com.dalveren.sz.mediasdk.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hides the toast once its flash animation has played all its repeats. */
public class ToastAnimatorListener extends AnimatorListenerAdapter {
    public final SSZMediaToastView toast;

    public ToastAnimatorListener(SSZMediaToastView toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toast.hideRunnable.run();
    }
}
