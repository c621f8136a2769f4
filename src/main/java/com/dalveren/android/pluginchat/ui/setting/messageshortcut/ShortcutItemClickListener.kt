/*
 * Opens the shortcut editor for a tapped list row, passing the row's position and text when the
 * row has text.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.google.gson.JsonObject
import com.dalveren.navigator.Destination
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString

class ShortcutItemClickListener(
    private val shortcutsView: MessageShortcutsView
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        shortcutsView.let {
            // A null item, such as the footer row's, does nothing.
            val item = parent.adapter.getItem(position) as PositionedString?
            if (item != null) {
                // A row with empty or null text opens the editor with no data, so the editor keeps
                // its defaults of position -1 and an empty message.
                if (TextUtils.isEmpty(item.item)) {
                    it.navigator.navigator.openPath(
                        it.navigator.activity,
                        Destination.fromPath("n/MESSAGE_SHORTCUTS_EDIT")
                    )
                } else {
                    // The property names match the extras that the edit activity reads, position
                    // and msg.
                    it.navigator.navigator.openPathWithData(
                        it.navigator.activity,
                        Destination.fromPath("n/MESSAGE_SHORTCUTS_EDIT"),
                        JsonObject().apply {
                            addProperty("position", item.position)
                            addProperty("msg", item.item)
                        }
                    )
                }
            }
        }
    }
}
