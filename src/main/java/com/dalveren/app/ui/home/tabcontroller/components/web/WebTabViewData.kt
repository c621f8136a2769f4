package com.dalveren.app.ui.home.tabcontroller.components.web

import com.dalveren.app.ui.home.HomeTab

/**
 * content can be replaced after construction; the third HomeTab argument (tabData) is always null.
 */
class WebTabViewData(
    tabId: String,
    var content: WebTabContent,
    bottomNavData: HomeTab
): com.dalveren.app.ui.home.tabcontroller.components.HomeTab(tabId, bottomNavData, null)
