/*
 * Handles a tap on an FAQ category choice. It wraps the chosen category, the fixed code 2002 and
 * the FAQ info of the owning message into a ChatFaqItem, then posts it on the list view's
 * faqItemClickEvent.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.chat.ChatFaqCategoryListMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice;

public final class ChatFaqCategoryClickListener implements View.OnClickListener {
    public final ChatMsgFaqCategoryChoice choice;
    public final ChatFaqCategoryListView listView;
    public final ChatMessage message;

    public ChatFaqCategoryClickListener(ChatMsgFaqCategoryChoice chatMsgFaqCategoryChoice, ChatFaqCategoryListView chatFaqCategoryListView, LayoutInflater layoutInflater, ChatMessage chatMessage) {
        this.choice = chatMsgFaqCategoryChoice;
        this.listView = chatFaqCategoryListView;
        this.message = chatMessage;
    }

    @Override
    public final void onClick(View view) {
        ChatMsgFaqCategoryChoice chatMsgFaqCategoryChoice = this.choice;
        ChatFaqCategoryListView chatFaqCategoryListView = this.listView;
        ChatMessage chatMessage = this.message;
        EventBusPayload eventBusPayload = chatFaqCategoryListView.getEventBus().getUiEvents().faqItemClickEvent;
        // The cast requires the constructor's message to be a ChatFaqCategoryListMessage; any
        // other ChatMessage type throws ClassCastException on click. data is assigned before
        // post() so the event carries this item.
        eventBusPayload.data = new ChatFaqItem(chatMsgFaqCategoryChoice, 2002, ((ChatFaqCategoryListMessage) chatMessage).getFaqInfo());
        eventBusPayload.post();
    }
}
