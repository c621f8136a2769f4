package com.dalveren.addon.statusbar

/**
 * The status bar add-on's link to the system settings screens; the bridges carry it with them.
 */
open class AndroidSystemSettingsRoute
