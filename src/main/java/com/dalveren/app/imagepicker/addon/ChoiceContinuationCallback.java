/*
 * Bridges a two-item list dialog to a suspended coroutine, resuming the held continuation with
 * true or false depending on which item the user picks.
 */
package com.dalveren.app.imagepicker.addon;

import android.view.View;

import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

import kotlinx.coroutines.CancellableContinuation;

public final class ChoiceContinuationCallback implements ItemSelectedCallback {

    public final CancellableContinuation<Boolean> continuation;

    public ChoiceContinuationCallback(CancellableContinuation<? super Boolean> continuation) {
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }

    @Override
    public final void onItemSelected(
            MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // Index 0 resumes with true and index 1 with false; any other index returns without
        // resuming, so the coroutine stays suspended.
        if (i == 0) {
            continuation.resumeWith(Boolean.TRUE);
        } else if (i == 1) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
