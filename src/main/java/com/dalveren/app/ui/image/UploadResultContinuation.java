/*
 * Runs on the UI thread after ScaledImageSaver. A fault is logged and shown as the error dialog;
 * otherwise, when the view was built with sendOnReady, the search upload starts.
 */
package com.dalveren.app.ui.image;

import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;

public class UploadResultContinuation implements bolts.Continuation<Object, Object> {

    public final ImageSearchView owner;

    public UploadResultContinuation(ImageSearchView owner) {
        this.owner = owner;
    }

    @Override
    public Object then(bolts.Task<Object> task) {
        if (task.isFaulted()) {
            Logger2.logException(task.getError());

            owner.showError();
        } else {
            if (owner.sendOnReady) {
                ImageSearchPresenter presenter = owner.presenter;
                // pendingQuery records the URI being sent, which may be the re-encoded file set by
                // ScaledImageSaver; the overlay then becomes visible.
                String uri = presenter.pendingQuery = owner.imageUri;
                presenter.interactor.execute(new ImageSearchInteractor.Request(uri, true));
                owner.overlayImage.setVisibility(View.VISIBLE);
            }
        }

        return null;
    }
}
