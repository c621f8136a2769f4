/*
 * Click handler that publishes the tapped FAQ question, together with the FAQ info of its list
 * message, through the owner's faqItemClick event payload.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.chat.ChatFaqQuestionListMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.protocol.shop.ChatMsgFaqQuestion;

public final class FaqQuestionClickListener implements View.OnClickListener {

    public final ChatMsgFaqQuestion question;
    public final ChatFaqQuestionListView owner;
    public final ChatMessage message;

    public FaqQuestionClickListener(ChatMsgFaqQuestion question, ChatFaqQuestionListView owner, LayoutInflater inflater,
            ChatMessage message) {
        this.question = question;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The payload data is filled before fire() so listeners read this question; message must
        // be a ChatFaqQuestionListMessage or the cast throws.
        EventBusPayload payload = owner.getEventBus().events().faqItemClick;
        payload.data = new ChatFaqItem(question, 11,
                ((ChatFaqQuestionListMessage) message).getFaqInfo());
        payload.fire();
    }

}
