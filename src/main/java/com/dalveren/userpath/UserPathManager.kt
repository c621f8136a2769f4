/*
 * Keeps one shared, mutable record of user path nodes and builds the context that links a new node
 * to the node at currentIndex. The object reads nodes and currentIndex but never adds nodes
 * itself. While currentIndex is -1, buildContext falls back to a root context that uses a lazily
 * created default source. reset empties the node list and the index map and returns to that root
 * state.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource

object UserPathManager {

    /**
     * Built once on first use by DefaultPreSourceProvider, then reused for every root context.
     */
    val defaultSource: Lazy<PreSource> = lazy(DefaultPreSourceProvider)

    val nodes: MutableList<UserPathNode> = mutableListOf()

    val positionIndex: MutableMap<Int, Int> = mutableMapOf()

    var currentIndex: Int = -1

    var currentNode: UserPathNode? = null

    /** The last click, the source of the next page view. */
    var lastClickNode: UserPathNode? = null

    fun reset() {
        positionIndex.clear()
        nodes.clear()
        currentNode = null
        currentIndex = -1
    }

    /**
     * currentIndex must be -1 or a valid index into nodes, or the lookup throws.
     */
    fun buildContext(node: UserPathNode): PathContext {
        val pathSource: PreSource?
        val rootFlag: Boolean
        val listPathId: String

        if (currentIndex != -1) {
            pathSource = nodes[currentIndex].preSource
            rootFlag = nodes[currentIndex].rootFlag
            listPathId = nodes[currentIndex].nodeId
        } else {
            // No node recorded yet: the path starts at the root
            pathSource = defaultSource.value
            rootFlag = false
            // The root marker also serves as the previous-node id, matching the default source's
            // fields.
            listPathId = "PATH_ROOT_FIRST"
        }

        return PathContext(
            listPathId, rootFlag, node.nodeId, pathSource
        )
    }

    /**
     * The function object passed to lazy: its four string fields are the root marker and the other
     * three are null.
     */
    private object DefaultPreSourceProvider : () -> PreSource {
        override fun invoke(): PreSource {
            return PreSource(
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                "PATH_ROOT_FIRST",
                null,
                null,
                null
            )
        }

    }
}
