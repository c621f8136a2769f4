package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

/** A message menu's row click; as an OptionSelectedListener it gets the picked option. */
public interface DialogItemClickListener extends OptionSelectedListener {
    void onItemClick(Dialog dialog, View view, int position, CharSequence text);

    @Override
    default void onOptionSelected(Dialog dialog, View view, int position, CharSequence text) {
        onItemClick(dialog, view, position, text);
    }
}
