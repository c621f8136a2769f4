package com.dalveren.app.data.viewmodel.chat;

/**
 * The banner of the item a conversation is about (system type 102), put above the message that
 * names the item; its data is the item's CplItemDetail.
 */
public class ChatProductBannerMessage extends ChatMessage {
    /** The id of the message the banner stands above. */
    private long msgBelowId;

    public long getMsgBelowId() {
        return msgBelowId;
    }

    public void setMsgBelowId(long msgBelowId) {
        this.msgBelowId = msgBelowId;
    }
}
