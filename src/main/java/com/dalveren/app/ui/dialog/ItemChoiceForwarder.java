/*
 * Relays each list selection to an ItemSelectedCallback with the same four arguments in the same
 * order; a null callback is not checked and must not be passed.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

public class ItemChoiceForwarder implements MaterialDialog.ListCallback {

    public final ItemSelectedCallback callback;

    public ItemChoiceForwarder(ItemSelectedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSelection(
            MaterialDialog m, View itemView, int which, CharSequence text) {
        callback.onItemSelected(m, itemView, which, text);
    }
}
