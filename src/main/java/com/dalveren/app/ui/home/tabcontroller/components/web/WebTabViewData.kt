package com.dalveren.app.ui.home.tabcontroller.components.web

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

/**
 * content can be replaced after construction; the third TabViewData argument is always null.
 */
class WebTabViewData(
    tabId: String,
    var content: WebTabContent,
    bottomNavData: HomeTab
): TabViewData(tabId, bottomNavData, null)
