/*
 * Click handler for the similar button. It hides the presenter's overlay, logs a click when the
 * button carries tracking data, then opens the button's action through HomeCompsHelper.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.view.View
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.vaf.virtualview.core.ViewBase

class SimilarButtonClickListener(
    private val showAction: ShowSimilarAction,
    private val buttonSimilar: ViewBase
) : View.OnClickListener {
    override fun onClick(view: View?) {
        WrappedPresenter.hideSimilarOverlay(showAction.presenter)
        buttonSimilar.ubtClickData?.also {
            NativeHomeTracker.trackClick(it)
        }
        HomeCompsHelper.openUrl(buttonSimilar.action)
    }
}
