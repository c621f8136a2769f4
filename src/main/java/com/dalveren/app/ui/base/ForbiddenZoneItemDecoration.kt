package com.dalveren.app.ui.base

/** The debug overlay added to chat lists while the forbidden zone (debug settings) is on. */
typealias ForbiddenZoneItemDecoration = StickyHeaderDecoration
