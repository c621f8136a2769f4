package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The converted-login notice has only an OK button, which closes it.
 */
public class ConvertedLoginCallback extends MaterialDialog.MaterialDialogCallback {

    @Override
    public void d(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
