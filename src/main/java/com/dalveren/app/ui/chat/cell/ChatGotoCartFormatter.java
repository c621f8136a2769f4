/*
 * Turns the whole input text into one link without an underline; a tap posts a CHAT_GOTO_CART
 * event, with a new BusEvent each time, on the UI bus.
 */
package com.dalveren.app.ui.chat.cell;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;

import com.amulyakhare.textie.a;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.util.NoUnderlineClickableSpan;

public class ChatGotoCartFormatter implements a {

    public ChatGotoCartFormatter(SystemMessageView owner) {

    }

    @Override
    public SpannedString format(Object input) {

        // The input must be a CharSequence, otherwise this cast throws ClassCastException.
        SpannableString linkedSpannableString = new SpannableString((CharSequence) input);
        linkedSpannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventBus.sendEvent("CHAT_GOTO_CART", new BusEvent(), EventBus.BusType.UI_BUS);
            }
        }, 0, linkedSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Copies the result into an immutable SpannedString, which keeps the clickable span.
        return new SpannedString(linkedSpannableString);
    }
}
