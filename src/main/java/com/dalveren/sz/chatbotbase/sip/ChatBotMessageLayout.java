/*
 * A plain LinearLayout carrying a public itemCount that nothing in this class changes.
 */
package com.dalveren.sz.chatbotbase.sip;

import android.content.Context;
import android.widget.LinearLayout;

public class ChatBotMessageLayout extends LinearLayout {
    public int itemCount = 0;

    public ChatBotMessageLayout(Context context) {
        super(context);
    }
}
