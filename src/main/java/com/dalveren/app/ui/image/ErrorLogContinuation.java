/*
 * A task continuation that logs the task's error if it faulted and otherwise does nothing,
 * returning null either way.
 */
package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.Logger2;

public class ErrorLogContinuation implements bolts.Continuation<Object, Object> {

    public ErrorLogContinuation(ImageSearchView owner) {
    }

    @Override
    public Object then(bolts.Task<Object> task) {
        if (task.isFaulted()) {
            Logger2.logException(task.getError());
        }

        return null;
    }
}
