package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs on the UI thread after BitmapLoadedCallable: sizes the preview to the bitmap, then shows
 * the bound the screen was opened with, or, with none, starts the image search whose result
 * (showResult) brings the bound.
 */
public class BitmapLoadedContinuation implements Continuation<Object, Object> {

    public final ImageSearchView2 view;

    public BitmapLoadedContinuation(ImageSearchView2 view) {
        this.view = view;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.isFaulted()) {
            Logger2.exception(task.getError());
            view.showError();
            return null;
        }
        view.resizePreview();
        if (view.previewBounds != null) {
            // After the layout that resizePreview requested, so boundPreview has its new size.
            view.post(new Runnable() {
                @Override
                public void run() {
                    ImageSearchView2.positionPreview(view);
                }
            });
        } else {
            ImageSearchPresenter presenter = view.presenter;
            presenter.pendingQuery = view.query;
            presenter.interactor.execute(new ImageSearchInteractor.Request(view.query, false));
            view.showProgress(0);
        }
        return null;
    }
}
