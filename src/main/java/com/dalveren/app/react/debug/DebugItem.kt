/*
 * Defines the three kinds of row the debug adapter renders, each built through a companion
 * factory: a group header name, a title with an optional detail, and a title with an optional
 * detail plus a click listener.
 */
package com.dalveren.app.react.debug

import android.view.View

sealed class DebugItem {

    companion object {
        fun group(name: String) = GroupItem(name)

        fun detail(title: String, detail: String?) = DetailItem(title, detail)

        fun action(title: String, detail: String?, listener: View.OnClickListener?) = ActionItem(title, detail, listener)
    }

    data class GroupItem(val name: String) : DebugItem() {
        override fun toString(): String = "Group(name=$name)"
    }

    data class DetailItem(val title: String, val detail: String?) : DebugItem() {
        override fun toString(): String = "Detail(title=$title, detail=$detail)"
    }

    /**
     * Not a data class, so two ActionItems are equal only when they are the same object.
     */
    class ActionItem(val title: String, val detail: String?, val listener: View.OnClickListener?) : DebugItem()
}
