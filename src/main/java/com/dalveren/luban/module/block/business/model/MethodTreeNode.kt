package com.dalveren.luban.module.block.business.model

/** A traced method call in the call tree of a block; its depth is the event's category. */
class MethodTreeNode(val event: BlockEvent?, var parent: MethodTreeNode?) {

    val children: MutableList<MethodTreeNode> = ArrayList()

    fun depth(): Int = event?.category ?: 0

    fun addChild(node: MethodTreeNode) {
        children.add(node)
    }
}
