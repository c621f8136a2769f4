/*
 * Holds one path step: prior node id, its root flag, new node id and source.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource

class PathContext(
    val lvId: String,
    val isRoot: Boolean,
    val vId: String,
    val source: PreSource?
)
