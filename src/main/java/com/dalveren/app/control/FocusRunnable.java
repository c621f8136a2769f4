package com.dalveren.app.control;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives a text field the focus and opens the keyboard for it.
 */
public class FocusRunnable implements Runnable {
    public final View view;

    public FocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
