package com.dalveren.app.camera;

import android.view.View;

import bolts.Continuation;
import bolts.Task;

/**
 * Shows the hint with the photo ImageHintLoader found, or hides it when there is none. A failed
 * load is passed on to ImageHintErrorHandler.
 */
public class ImageHintResultHandler<T extends ImageSearchHint> implements Continuation<String, Void> {
    public final T hint;

    public ImageHintResultHandler(T hint) {
        this.hint = hint;
    }

    @Override
    public Void then(Task<String> task) throws Exception {
        if (task.isFaulted()) {
            hint.setVisibility(View.GONE);
            throw task.getError();
        }
        String image = task.getResult();
        if (image == null) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setImage(image);
            hint.setVisibility(View.VISIBLE);
        }
        return null;
    }
}
