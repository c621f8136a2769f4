package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.ixtefen.android.appkit.logging.Logger2

/**
 * The tags of the forbidden-zone logger: each tag writes its debug messages under its own name.
 */
enum class FzLogTag {
    PERFORMANCE,
    DYNAMIC_FEATURES;

    fun D(message: String) {
        Logger2.debug("[$name] $message")
    }
}
