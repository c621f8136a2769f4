/*
 * Receives list selections forwarded by the ItemChoice classes, with all four selection arguments.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

public interface ItemSelectedCallback {
    void onItemSelected(MaterialDialog m, View itemView, int which, CharSequence text);
}
