package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Handle full user interaction response from the dialog
 */
public interface MaterialDialogListener {

    /**
     * MaterialDialogListenerAdapter calls onPositive from b and onNegative from d.
     */
    void onPositive(MaterialDialog dialog);

    void onNegative(MaterialDialog dialog);
}
