/*
 * Forwards a click on the shortcut view to its selection listener, which is read at click time;
 * when no listener is set, the click is ignored.
 */
package com.dalveren.app.ui.chat2.send;

import android.view.View;

public final class ShortcutViewClickListener implements View.OnClickListener {

    public final ChatShortcutView shortcutView;

    public ShortcutViewClickListener(ChatShortcutView shortcutView) {
        this.shortcutView = shortcutView;
    }

    @Override
    public final void onClick(View v) {
        ChatShortcutView.ShortcutSelectionListener listener = shortcutView.listener;
        if (listener != null) {
            listener.onShortcutClick();
        }
    }
}
