/*
 * Holds the chat window's last position, its activity by weak reference and its views. Position,
 * hide, remove and visibility calls are forwarded to floatingWindow when one is set. Position
 * updates record x and y even when no floating window exists, so the latest values are kept for
 * later. Errors while moving or removing the window are reported through Logger2 and do not reach
 * the caller; hide and ensureVisible do not catch them.
 */
package com.dalveren.sz.chatbot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.chatbot.view.ChatBotBubbleView;
import com.dalveren.sz.chatbot.window.ChatWindowAttachable;
import com.dalveren.sz.chatbot.window.ChatWindowRemovable;
import com.dalveren.sz.chatbot.window.OverlayChatWindow;
import com.dalveren.sz.chatbot.window.StatusBarChatWindow;
import com.dalveren.sz.log.Logger2;

import java.lang.ref.WeakReference;

public class ChatWindow implements ChatWindowRemovable {

    /**
     * A weak reference, so holding the window does not keep a finished activity alive;
     * ChatbotActivityListener swaps it on resume and clears it on pause.
     */
    public WeakReference<Activity> activityRef;
    public int x, y;
    public ChatWindowAttachable floatingWindow;
    public ViewGroup container;
    public ChatBotBubbleView chatView;
    public OverlayChatWindow dragHelper;
    public StatusBarChatWindow windowHelper;

    @Override
    public void updateX(int posX) {
        try {
            // Stored before forwarding, so the new value is kept even if the floating window's
            // update throws.
            this.x = posX;
            if (this.floatingWindow != null) {
                this.floatingWindow.updateX(posX);
            }
        } catch (Throwable ignore) {
            Logger2.report(ignore, "chatbot updatePosition x", false, false);
        }
    }

    @Override
    public void updatePosition(int posX, int posY) {
        try {
            this.x = posX;
            this.y = posY;
            if (this.floatingWindow != null) {
                this.floatingWindow.updatePosition(posX, posY);
            }
        } catch (Throwable ignore) {
            Logger2.report(ignore, "chatbot updatePosition", false, false);
        }
    }

    @Override
    public void hide() {
        if (floatingWindow != null) {
            this.floatingWindow.hide();
        }
    }

    @Override
    public void removeView() {
        try {
            if (null != this.floatingWindow) {
                this.floatingWindow.removeView();
            }
        } catch (Throwable ignore) {
            Logger2.report(ignore, "chatbot removeView", false, false);
        }
    }

    @Override
    public void ensureVisible() {
        if (null == this.floatingWindow) {
            return;
        }
        // A missing view counts as not visible, so ensureVisible is forwarded then, but calls on a
        // window already shown do nothing.
        boolean visible = this.floatingWindow.view != null && this.floatingWindow.view.getVisibility() == View.VISIBLE;
        if (!visible) {
            this.floatingWindow.ensureVisible();
        }
    }
}
