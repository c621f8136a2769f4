package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The preview's counterpart of ErrorLogContinuation: only logs a failed save.
 */
public class SetBitmapContinuation implements bolts.Continuation<Object, Object> {

    public final ImageSearchView2 view;

    public SetBitmapContinuation(ImageSearchView2 view) {
        this.view = view;
    }

    @Override
    public Object then(bolts.Task<Object> task) {
        if (task.isFaulted()) {
            Logger2.exception(task.getError());
        }
        return null;
    }
}
