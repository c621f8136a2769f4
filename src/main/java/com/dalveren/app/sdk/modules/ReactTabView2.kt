package com.dalveren.app.sdk.modules

import android.view.View
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.sdk.modules.ui.react.ReactController

/**
 * A React tab made for an SDK page, driven as a ReactController: show and hide start and leave the
 * tab's page, destroy releases it. Resume and pause reach the React instance through the page's
 * host (ReactPageHost), so the tab itself has nothing to do for them.
 */
class ReactTabView2(val reactTabView: ReactTabView) : ReactController {

    override fun getView(): View = reactTabView

    override fun show() {
        reactTabView.onShow()
    }

    override fun hide() {
        reactTabView.onHide()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        reactTabView.onDestroy()
    }
}
