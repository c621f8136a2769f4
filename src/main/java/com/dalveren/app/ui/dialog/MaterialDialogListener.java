package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.g;

/**
 * Handle full user interaction response from the dialog
 */
public interface MaterialDialogListener {

    /**
     * MaterialDialogListenerAdapter calls onPositive from b and onNegative from d.
     */
    void onPositive(g dialog);

    void onNegative(g dialog);
}
