package com.dalveren.app.camera;

import com.ixtefen.android.appkit.logging.Logger2;

import bolts.Continuation;
import bolts.Task;

/**
 * The last step of the image search hint's chain: logs a failure of the earlier steps.
 */
public class ImageHintErrorHandler implements Continuation<Void, Void> {
    public static final ImageHintErrorHandler INSTANCE = new ImageHintErrorHandler();

    @Override
    public Void then(Task<Void> task) {
        if (task.isFaulted()) {
            Logger2.error(task.getError());
        }
        return null;
    }
}
