/*
 * Button callback for a text-input dialog. b notifies the listener's onCancel and dismisses; d
 * runs the MaterialEditText's validators and only when they pass dismisses and hands the trimmed
 * text to onTextConfirmed. A null listener still lets the dialog close.
 */
package com.dalveren.app.ui.dialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.materialdialogs.MaterialDialog;

public class InputDialogCallback extends MaterialDialog.ButtonCallback {

    public final MaterialEditText input;
    public final TextInputCallback listener;

    public InputDialogCallback(final TextInputCallback listener, final MaterialEditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        TextInputCallback listener = this.listener;
        if (listener != null) {
            listener.onCancel();
        }
        // Here the listener hears first and the dialog closes after, the reverse of d's order.
        dialog.dismiss();
    }

    @Override
    public void d(MaterialDialog dialog) {
        // on positive
        if (input.validate()) {
            // Reached only when input.validate() returns true; otherwise the dialog stays open with the
            // text as entered.
            dialog.dismiss();
            TextInputCallback listener = this.listener;
            if (listener != null) {
                // Validation saw the untrimmed text, but the listener gets it trimmed: "  abc "
                // arrives as "abc".
                listener.onTextConfirmed(input.getText().toString().trim());
            }
        }
    }
}
