package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.animation.Animator;
import android.text.TextUtils;

/**
 * Animation callback that blocks clicks on the done and edit views while the animation runs
 * and reports whether the edited text is empty when it starts.
 */
public class EmptyTextAnimatorListener implements Animator.AnimatorListener {

    public final TextEditView editView;

    public EmptyTextAnimatorListener(TextEditView textEditView) {
        editView = textEditView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        editView.doneView.setClickable(false);
        editView.editWindow.setClickable(false);
        // The empty-text state is reported only when both a callback and edit info exist;
        // otherwise no focus change is sent.
        if (editView.callback != null && editView.editInfo != null) {
            boolean isEmptyText = TextUtils.isEmpty(editView.editInfo.getText());
            editView.callback.onFocusChanged(isEmptyText);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so clicks are restored even though
        // onAnimationCancel is empty.
        editView.doneView.setClickable(true);
        editView.editWindow.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
