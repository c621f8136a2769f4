/*
 * Feed tab bound to the HOME_TAB bottom entry, with no tab data.
 */
package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.dalveren.app.ui.home.tabcontroller.components.HomeTab

class FeedTab(tabId: String) : HomeTab(tabId, com.dalveren.app.ui.home.HomeTab.HOME_TAB, null)
