/*
 * Adapts a dialog's cancel callback to a suspended coroutine: cancelling the dialog resumes the
 * held continuation with null instead of a Boolean choice.
 */
package com.dalveren.app.imagepicker.addon;

import com.dalveren.app.ui.dialog.CancelCallback;

import kotlinx.coroutines.CancellableContinuation;

public final class CancelContinuationCallback implements CancelCallback {

    public final CancellableContinuation<Boolean> continuation;

    public CancelContinuationCallback(CancellableContinuation<? super Boolean> continuation) {
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }

    @Override
    public final void onCancel() {
        continuation.resumeWith(null);
    }
}
