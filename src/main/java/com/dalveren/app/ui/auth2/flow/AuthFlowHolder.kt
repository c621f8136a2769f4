package com.dalveren.app.ui.auth2.flow

/**
 * Holds the one running auth flow, and whether its lifecycle callbacks are registered with the
 * application.
 */
object AuthFlowHolder {
    @JvmStatic
    var current: BaseAuthFlow? = null

    @JvmStatic
    var registered: Boolean = false
}
