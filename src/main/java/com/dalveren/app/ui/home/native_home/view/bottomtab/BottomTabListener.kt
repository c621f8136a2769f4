package com.dalveren.app.ui.home.native_home.view.bottomtab

/**
 * The listener that BottomTabLayout hands its tab clicks to. It declares no callbacks: the layout
 * reaches the home tab controller through the implementation (HomeBottomTabListener).
 */
interface BottomTabListener
