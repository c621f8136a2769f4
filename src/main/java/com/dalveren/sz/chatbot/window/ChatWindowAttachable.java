package com.dalveren.sz.chatbot.window;

import android.view.View;

/**
 * A floating window holding the bubble view. Hiding and showing again only change the view's
 * visibility; how the view is placed and taken away is up to the kind of window.
 */
public abstract class ChatWindowAttachable implements ChatWindowRemovable {
    public View view;

    @Override
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void ensureVisible() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
