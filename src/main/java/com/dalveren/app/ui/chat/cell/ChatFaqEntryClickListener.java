/*
 * Handles a tap on a single FAQ entry by posting a ChatFaqItem on the event bus's
 * faqItemClickEvent. The item holds the entry's data, the code 11 and the stored FaqInfo.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.FaqInfo;

public final class ChatFaqEntryClickListener implements View.OnClickListener {
    public final FaqInfo faqInfo;
    public final EventBus eventBus;
    public final ChatFaqMessage.ChatFaqEntry entry;

    public ChatFaqEntryClickListener(FaqInfo faqInfo, EventBus eventBus, ChatFaqMessage.ChatFaqEntry chatFaqEntry) {
        this.faqInfo = faqInfo;
        this.eventBus = eventBus;
        this.entry = chatFaqEntry;
    }

    @Override
    public final void onClick(View view) {
        FaqInfo faqInfo = this.faqInfo;
        EventBus eventBus = this.eventBus;
        ChatFaqMessage.ChatFaqEntry chatFaqEntry = this.entry;
        // With a null FaqInfo the click does nothing, so an item is never posted without FAQ
        // context.
        if (faqInfo != null) {
            EventBusPayload eventBusPayload = eventBus.events().faqItemClickEvent;
            // entry.getData() is read when the click happens, not when the listener is built.
            eventBusPayload.data = new ChatFaqItem(chatFaqEntry.getData(), 11, faqInfo);
            eventBusPayload.post();
        }
    }
}
