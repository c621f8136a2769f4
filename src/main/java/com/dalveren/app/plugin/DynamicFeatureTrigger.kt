package com.dalveren.app.plugin

/**
 * When a dynamic feature module is fetched, as the plugin config's trigger value says: with the
 * app's install (INSTALL_TIME, also the choice for a missing or unknown value) or once the home
 * screen has rendered (ON_HOME_RENDERED, fetched together with the other home-rendered modules).
 */
enum class DynamicFeatureTrigger(val value: Int) {
    INSTALL_TIME(0),
    ON_HOME_RENDERED(1),
}
