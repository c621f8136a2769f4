/*
 * Callback that receives a dialog list item click with its dialog, view, position and text.
 */
package com.dalveren.android.pluginchat.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

public interface OnDialogItemClickListener {
    void onItemClick(MaterialDialog materialDialog, View view, int i, CharSequence charSequence);
}
