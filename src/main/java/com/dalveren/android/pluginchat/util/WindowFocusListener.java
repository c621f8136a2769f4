/*
 * One-shot window-focus listener that passes the view to postView the first time its window gains
 * focus, then unregisters itself. Focus losses are ignored and keep it registered.
 */
package com.dalveren.android.pluginchat.util;

import android.view.View;
import android.view.ViewTreeObserver;
import com.dalveren.android.pluginchat.ChatUtilsKt;

public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View view;

    public WindowFocusListener(View view) {
        this.view = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            ChatUtilsKt.postView(view);
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }
}
