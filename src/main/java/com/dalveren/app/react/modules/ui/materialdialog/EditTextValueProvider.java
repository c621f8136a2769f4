package com.dalveren.app.react.modules.ui.materialdialog;

import android.widget.EditText;

/**
 * The text typed into a popup's text input, read when a button or cancel settles the popup.
 */
public final class EditTextValueProvider implements MaterialDialogModule2.DialogValueProvider {
    public final EditText editText;

    public EditTextValueProvider(EditText editText) {
        this.editText = editText;
    }

    @Override
    public String getValue() {
        return editText.getText().toString();
    }
}
