package com.dalveren.app.ui.actionbar

/** What a screen's action bar shows, under the name some Kotlin screens use. */
typealias ActionBarBuilder = ActionBar.ActionBarBuilder
