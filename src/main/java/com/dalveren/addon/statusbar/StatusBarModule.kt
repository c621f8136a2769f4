package com.dalveren.addon.statusbar

/**
 * What the host hands the status bar add-on.
 */
class StatusBarModule(@JvmField val provider: AndroidSystemSettingsRoute)
