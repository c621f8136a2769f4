package com.dalveren.sz.chatbot.window;

import android.view.View;
import android.view.ViewGroup;

/**
 * A window inside an activity's own view tree (below its status bar); positions are the view's
 * x and y in its parent.
 */
public class StatusBarChatWindow extends ChatWindowAttachable {

    public StatusBarChatWindow(View view) {
        this.view = view;
    }

    @Override
    public void updateX(int posX) {
        if (view != null) {
            view.setX(posX);
        }
    }

    @Override
    public void updatePosition(int posX, int posY) {
        if (view != null) {
            view.setX(posX);
            view.setY(posY);
        }
    }

    @Override
    public void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
