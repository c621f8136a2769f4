package com.dalveren.app.ui.base

/** The debug overlay that draws each item's debug value over its row. */
typealias DebugItemDecoration = StickyHeaderDecoration
