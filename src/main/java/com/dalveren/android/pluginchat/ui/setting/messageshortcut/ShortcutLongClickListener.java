/*
 * Handles long presses on the shortcut list. For a real shortcut it records the item's position on
 * the view and opens a list dialog with the delete options, and the dialog reports the user's
 * choice to the view's deleteDialogListener.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalveren.android.pluginchat.ChatUtilsKt;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

import java.util.Objects;

public final class ShortcutLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MessageShortcutsView fragment;

    public ShortcutLongClickListener(MessageShortcutsView messageShortcutsView) {
        this.fragment = messageShortcutsView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        MessageShortcutsView messageShortcutsView = this.fragment;
        Objects.requireNonNull(messageShortcutsView);
        // The adapter item, not the row index i, supplies the position later stored in
        // selectedPosition.
        PositionedString positionedString = (PositionedString) adapterView.getAdapter().getItem(i);
        // Null items and the empty add-new row get no dialog.
        if (positionedString != null && !TextUtils.isEmpty(positionedString.item)) {
            messageShortcutsView.selectedPosition = positionedString.position;
            ChatUtilsKt.showListDialog(messageShortcutsView.getContext(),
                    MessageShortcutsView.DELETE_OPTIONS, messageShortcutsView.deleteDialogListener);
        }
        // Returns true even when no dialog opens, so the long press always counts as handled,
        // including on the add-new row.
        return true;
    }
}
