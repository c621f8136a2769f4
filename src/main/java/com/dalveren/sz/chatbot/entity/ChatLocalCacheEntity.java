package com.dalveren.sz.chatbot.entity;

/**
 * The bubble's locally cached session: its live-chat session id, its status code (50 closes the
 * bubble without opening the chat) and whether the bubble is shown.
 */
public class ChatLocalCacheEntity {
    private String sessionId;
    private int status;
    private boolean show;

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
