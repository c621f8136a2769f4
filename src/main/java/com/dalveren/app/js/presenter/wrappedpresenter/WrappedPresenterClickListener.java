/*
 * Click listener that ignores the clicked view and passes the presenter held by its
 * ShowSimilarAction to WrappedPresenter.hideSimilarOverlay.
 */
package com.dalveren.app.js.presenter.wrappedpresenter;

import android.view.View;

public final class WrappedPresenterClickListener implements View.OnClickListener {
    public final ShowSimilarAction presenter;

    public WrappedPresenterClickListener(ShowSimilarAction showSimilarAction) {
        this.presenter = showSimilarAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WrappedPresenter.hideSimilarOverlay(this.presenter.presenter);
    }
}
