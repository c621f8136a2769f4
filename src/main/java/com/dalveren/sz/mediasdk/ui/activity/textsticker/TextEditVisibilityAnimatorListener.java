package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.animation.Animator;

/**
 * Animation callback that blocks clicks on the done and edit views while the animation runs
 * and notifies the edit view when the animation starts and ends.
 */
public class TextEditVisibilityAnimatorListener implements Animator.AnimatorListener {

    public final TextEditView editView;

    public TextEditVisibilityAnimatorListener(TextEditView textEditView) {
        editView = textEditView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        editView.doneView.setClickable(false);
        editView.editWindow.setClickable(false);
        // saveAndHide gets true at start and false at end. Android also calls onAnimationEnd after
        // a cancel, so the false call and the click restore still happen.
        editView.saveAndHide(true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        editView.doneView.setClickable(true);
        editView.editWindow.setClickable(true);
        editView.saveAndHide(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
