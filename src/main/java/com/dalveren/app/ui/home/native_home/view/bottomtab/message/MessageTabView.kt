package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.view.View

/**
 * The two parts of a bottom tab message that bounce together (MessageTabAnimatorUpdater): the
 * arrow (iconView) and the bubble (labelView).
 */
interface MessageTabView {
    val iconView: View
    val labelView: View
}
