package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

/** Told which row of a message's options dialog was picked. */
public interface OptionSelectedListener {
    void onOptionSelected(Dialog dialog, View view, int position, CharSequence text);
}
