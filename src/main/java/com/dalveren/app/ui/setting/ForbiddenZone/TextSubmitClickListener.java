/*
 * Dialog click handler that stores the input field's current text, even when empty, in the
 * presenter's customTextPref, whichever button was pressed.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;
import android.widget.EditText;

public class TextSubmitClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final ForbiddenZonePresenter host;

    public TextSubmitClickListener(ForbiddenZonePresenter presenter, EditText editText) {
        this.host = presenter;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.dataStore.customTextPref.set(this.input.getText().toString());
    }
}
