package com.dalveren.app.ui.base

/** The spacing between chat messages, under the name the sub-account chat uses. */
typealias MessageItemDecoration = ChatMessageItemDecoration
