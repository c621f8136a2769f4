package com.dalveren.app.web.protocol;

/**
 * A page's request to open a chat (the CHAT route): with whom (userID), about which item, shop and
 * order (0 for none), a message to put in the input bar or send (autoSend), the entry point, a
 * keyword message to highlight, whether the friend's username is shown, and the publisher ids.
 */
public class OpenChatMessage {
    private long userID;
    private long itemID;
    private long shopID;
    private long orderID;
    private String message;
    private int messageType;
    private String viewData;
    private String unsupportedMessageText;
    private boolean autoSend;
    private int entry;
    private String highlightKeywordMessage;
    private boolean shouldUseFriendUsername;
    private String pub_id;
    private String pub_context_id;

    public long getUserID() {
        return userID;
    }

    public long getItemID() {
        return itemID;
    }

    public long getShopID() {
        return shopID;
    }

    public long getOrderID() {
        return orderID;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getViewData() {
        return viewData;
    }

    public String getUnsupportedMessageText() {
        return unsupportedMessageText;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

    public int getEntry() {
        return entry;
    }

    public String getHighlightKeywordMessage() {
        return highlightKeywordMessage;
    }

    public boolean shouldUseFriendUsername() {
        return shouldUseFriendUsername;
    }

    public String getPub_id() {
        return pub_id;
    }

    public String getPub_context_id() {
        return pub_context_id;
    }
}
