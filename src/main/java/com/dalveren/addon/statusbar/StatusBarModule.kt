package com.dalveren.addon.statusbar

/**
 * What the host hands the status bar add-on.
 */
open class StatusBarModule(@JvmField val provider: StatusBarHandler)
