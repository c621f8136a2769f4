/*
 * Context callback that shows the similar-items overlay in the event's virtual view and records it
 * on the presenter. It first hides any overlay the presenter already holds. It then finds the
 * overlay and its button by name, attaches click listeners and makes both visible. Finally it
 * stores both views so hideSimilarOverlay can undo this later.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.content.Context
import android.view.View
import com.dalveren.leego.vaf.virtualview.event.EventData

class ShowSimilarAction(private val eventData: EventData, @JvmField val presenter: WrappedPresenter) : Function1<Context, Unit>{

    override fun invoke(p1: Context) {
        WrappedPresenter.hideSimilarOverlay(presenter)

        val vb = eventData.mVB
        val overlay = vb.findViewBaseByName("dd_similar_overlay")
        val buttonSimilar = overlay.findViewBaseByName("button_similar")
        overlay.nativeView.setOnClickListener(WrappedPresenterClickListener(this))
        buttonSimilar.nativeView.setOnClickListener(SimilarButtonClickListener(this, buttonSimilar))

        // Virtual-view visibility code 1 shows the view
        buttonSimilar.setVisibility(1)
        buttonSimilar.nativeView?.setVisibility(View.VISIBLE)
        overlay.setVisibility(1)
        overlay.nativeView?.setVisibility(View.VISIBLE)
        overlay.nativeView?.requestLayout()
        presenter.overlayView = overlay
        presenter.similarButtonView = buttonSimilar
    }

}
