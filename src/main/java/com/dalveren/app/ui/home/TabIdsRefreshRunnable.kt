/*
 * Gives the presenter's homeTabInteractor the tab ids present when run, then executes it.
 */
package com.dalveren.app.ui.home

class TabIdsRefreshRunnable(private val home: HomeTabController) : Runnable {

    override fun run() {
        val presenter = home.presenter
        val tabIds = home.tabsController.getTabIds()
        val interactor = presenter.homeTabInteractor
        interactor.tabIds = tabIds
        interactor.execute()
    }
}
