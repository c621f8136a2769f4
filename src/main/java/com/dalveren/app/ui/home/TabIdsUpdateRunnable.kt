/*
 * Reads the tab ids when run rather than when built, assigns them to homeTabInteractor, then
 * executes it.
 */
package com.dalveren.app.ui.home

class TabIdsUpdateRunnable(private val home: HomeTabController) : Runnable {

    override fun run() {
        val presenter = home.presenter
        val tabIds = home.tabsController.getTabIds()
        val interactor = presenter.homeTabInteractor
        interactor.tabIds = tabIds
        interactor.execute()
    }
}
