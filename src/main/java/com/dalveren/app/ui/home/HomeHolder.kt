package com.dalveren.app.ui.home

/**
 * Shared instance, created on first use.
 */
class HomeHolder {

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still share one instance.
         */
        val instance: HomeHolder by lazy { HomeHolder() }
    }

}
