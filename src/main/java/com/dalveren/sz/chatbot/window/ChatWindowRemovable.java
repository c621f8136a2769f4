package com.dalveren.sz.chatbot.window;

/**
 * What the chatbot asks of a floating window: move it, hide or show it again, and take it away.
 */
public interface ChatWindowRemovable {
    void updateX(int posX);

    void updatePosition(int posX, int posY);

    void hide();

    void removeView();

    void ensureVisible();
}
