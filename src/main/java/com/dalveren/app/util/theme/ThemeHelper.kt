package com.dalveren.app.util.theme

import com.dalveren.addon.statusbar.StatusBarHandler

/**
 * The app's status bar handler that the status bar add-on's bridges carry; the status bar itself is
 * styled through StatusBarColorUtil and ThemeManager.
 */
class ThemeHelper : StatusBarHandler
