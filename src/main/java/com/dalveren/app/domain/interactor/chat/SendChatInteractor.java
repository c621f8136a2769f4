package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.interactor.SendExtendedChatInteractor;
import com.dalveren.protocol.shop.ChatTextInfo;

/**
 * The chat page's text message (ChatConversationPresenter.sendTextMessage; the user graph builds
 * it, the React graph hands it on): the caller sets the fields and calls execute(), and the text
 * goes to sellerId as a person-to-person message (type 0, a ChatTextInfo) about the item, shop and
 * order given, replying to quotedMsg when set, through SendExtendedChatInteractor (stored as
 * sending, a SendMessageJob queued, chatMessageSent posted). A sendTimeInSec of 0 means now.
 */
public class SendChatInteractor {
    private final SendExtendedChatInteractor sender;

    public DBChatMessage quotedMsg;
    public String text;
    public int sendTimeInSec;
    public long itemId;
    public long shopId;
    public long orderId;
    public long sellerId;
    public int source;

    public SendChatInteractor(SendExtendedChatInteractor sender) {
        this.sender = sender;
    }

    public void execute() {
        ChatTextInfo content = new ChatTextInfo.Builder().text(text).build();
        sender.send(0, sellerId, new ChatIntention(itemId, shopId, orderId), 0, content, source, quotedMsg, sendTimeInSec);
    }
}
