/*
 * A node in the singly linked list that starts at LuBanMethodBeatUtil.pileupHead; remove() clears
 * inList, walks the list from that head to find and unlink this node, then clears the node's own
 * next pointer.
 */
package com.dalveren.luban.module.block.business.model

import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil

class IndexRecord(var index: Int, var inList: Boolean = true) {
    var desc: String? = null
    var next: IndexRecord? = null

    override fun toString(): String {
        return "IndexRecord(index=$index, desc=$desc)"
    }

    fun remove() {
        inList = false
        var cur = LuBanMethodBeatUtil.pileupHead
        var pre: IndexRecord? = null
        while (cur != null) {
            // This is reference equality, because IndexRecord does not override equals.
            if (cur == this) {
                if (pre != null) {
                    pre.next = cur.next
                } else {
                    LuBanMethodBeatUtil.pileupHead = cur.next
                }
                cur.next = null
                break
            } else {
                pre = cur
                cur = cur.next
            }
        }
    }
}
