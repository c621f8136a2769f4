/*
 * Native home tab bound to the ANIMATED_TAB bottom entry, with no tab data.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home

import com.dalveren.app.ui.home.tabcontroller.components.HomeTab

class NativeHomeTab(id: String) : HomeTab(id, com.dalveren.app.ui.home.HomeTab.ANIMATED_TAB, null)
