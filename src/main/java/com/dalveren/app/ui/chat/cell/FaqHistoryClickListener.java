/*
 * Click listener that posts the FAQ history ids of one chat message on the faqHistoryClicked event
 * of the cell's UI event bus.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;

public final class FaqHistoryClickListener implements View.OnClickListener {
    public final FaqHistoryItemView cell;
    public final ChatMessage message;

    public FaqHistoryClickListener(FaqHistoryItemView cell, ChatMessage chatMessage) {
      this.cell = cell;
      message = chatMessage;
    }

    @Override
    public final void onClick(View view) {
        EventBusPayload payload = this.cell.getUiEventBus().events().faqHistoryClicked;
        // The message must be a ChatFaqHistoryMessage, or the cast throws ClassCastException on
        // click.
        payload.data = ((ChatFaqHistoryMessage) this.message).getHistoryIds();
        payload.post();
    }
}
