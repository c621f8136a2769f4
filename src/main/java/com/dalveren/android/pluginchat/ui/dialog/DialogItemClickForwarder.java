/*
 * Adapts a MaterialDialog list selection callback to OnDialogItemClickListener by passing the
 * dialog, clicked view, position and text unchanged to the wrapped delegate.
 */
package com.dalveren.android.pluginchat.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

public class DialogItemClickForwarder implements MaterialDialog.ListCallback {
    public final OnDialogItemClickListener delegate;

    public DialogItemClickForwarder(OnDialogItemClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        delegate.onItemClick(dialog, view, position, text);
    }
}
