package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

/** The action a message view runs for the option picked from its long-press menu. */
public interface SdkActionCallback extends OptionSelectedListener {
    void onAction(Dialog dialog, View view, int which, CharSequence text);

    @Override
    default void onOptionSelected(Dialog dialog, View view, int position, CharSequence text) {
        onAction(dialog, view, position, text);
    }
}
