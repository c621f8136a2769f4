/*
 * Notifications tab bound to the NOTIFICATIONS_TAB bottom entry, with no tab data.
 */
package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.dalveren.app.ui.home.tabcontroller.components.HomeTab

class NotificationTab2(tabId: String) : HomeTab(tabId, com.dalveren.app.ui.home.HomeTab.NOTIFICATIONS_TAB, null)
