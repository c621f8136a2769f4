/*
 * Pairs a tab id with an optional bottom-tab entry and tab data, all reassignable.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData

open class HomeTab(var tabId: String, var bottomTab: com.dalveren.app.ui.home.HomeTab?, var tabData: TabData?)
