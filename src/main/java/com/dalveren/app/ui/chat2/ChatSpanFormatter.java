/*
 * Formats text by covering the whole of it with a PoliciesClickListener span bound to the page
 * view, then returning an immutable copy.
 */
package com.dalveren.app.ui.chat2;

import android.text.SpannableString;
import android.text.SpannedString;

import com.amulyakhare.textie.a;

public final class ChatSpanFormatter implements a {
    public final ChatPageView chatView;

    public ChatSpanFormatter(ChatPageView chatPageView) {
        this.chatView = chatPageView;
    }

    @Override
    public final SpannedString format(Object obj) {
        // The input must be a CharSequence, and anything else fails the cast. Spanning from 0 to
        // the length covers every character, and an empty string gets an empty span.
        SpannableString spannableString = new SpannableString((CharSequence) obj);
        spannableString.setSpan(new PoliciesClickListener(this.chatView), 0, spannableString.length(), 33);
        return new SpannedString(spannableString);
    }
}
