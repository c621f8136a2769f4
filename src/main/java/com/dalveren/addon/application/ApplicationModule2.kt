package com.dalveren.addon.application

/**
 * What the host hands the application add-on: its provider, for the web bridges and the React module.
 */
class ApplicationModule2(@JvmField val provider: ApplicationProvider)
