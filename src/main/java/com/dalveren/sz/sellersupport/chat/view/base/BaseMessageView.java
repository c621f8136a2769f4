package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;

import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.squareup.wire.Message;

/**
 * Base of the seller-support chat cards: knows the message's direction and redraws a message
 * after its cached state changed.
 */
public abstract class BaseMessageView<T extends Message> extends ChatMessageView<T> {

    /** True on the sender's side of the chat. */
    public boolean outgoing;
    /** Hides a card's footer actions whatever state it is in; off by default. */
    public boolean footerHidden;

    public BaseMessageView(Context context, boolean outgoing) {
        super(context);
        this.outgoing = outgoing;
    }

    /**
     * Binds the message again on the UI thread, so the card redraws from the state its callbacks
     * stored in the caches.
     */
    public void refreshMessage(final SdkMessage message) {
        if (message == null) {
            return;
        }
        post(() -> bindMessage(message));
    }
}
