/*
 * React Native tab that carries the module name and props used to render it.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.dalveren.app.ui.home.tabcontroller.components.HomeTab

class RnTab(tabId: String, var tabContent: RnTabContent, bottomnavData: com.dalveren.app.ui.home.HomeTab) : HomeTab(tabId, bottomnavData, null)
