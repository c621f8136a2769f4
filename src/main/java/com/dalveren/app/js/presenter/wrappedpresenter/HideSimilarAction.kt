/*
 * Context callback that hides the given WrappedPresenter's similar-items overlay; the context is
 * ignored.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.content.Context

class HideSimilarAction(private val presenter: WrappedPresenter) : Function1<Context, Unit> {

    override fun invoke(p1: Context) {
        WrappedPresenter.hideSimilarOverlay(presenter)
    }

}
