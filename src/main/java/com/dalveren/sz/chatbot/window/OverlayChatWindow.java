package com.dalveren.sz.chatbot.window;

import android.view.View;
import android.view.WindowManager;

/**
 * A window laid over the app through the WindowManager (needs the overlay permission that
 * PermissionChecker checks); positions are the layout params' x and y.
 */
public class OverlayChatWindow extends ChatWindowAttachable {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;

    public OverlayChatWindow(WindowManager windowManager, WindowManager.LayoutParams params, View view) {
        this.windowManager = windowManager;
        this.params = params;
        this.view = view;
    }

    @Override
    public void updateX(int posX) {
        updatePosition(posX, params.y);
    }

    @Override
    public void updatePosition(int posX, int posY) {
        params.x = posX;
        params.y = posY;
        if (view != null && view.getParent() != null) {
            windowManager.updateViewLayout(view, params);
        }
    }

    @Override
    public void removeView() {
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }
}
