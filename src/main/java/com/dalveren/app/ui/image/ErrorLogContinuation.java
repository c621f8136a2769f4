package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.Logger2;

/**
 * Only logs a failed task and never rethrows. The owner argument is ignored.
 */
public class ErrorLogContinuation implements bolts.d<Object, Object> {

    public ErrorLogContinuation(ImageSearchView owner) {
    }

    @Override
    public Object then(bolts.g<Object> task) {
        if (task.l()) {
            Logger2.logException(task.h());
        }

        return null;
    }
}
