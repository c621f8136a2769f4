/*
 * Click handler that logs a tnc_learn_more chat window click and then opens the terms of service
 * through the owner's link helper.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.dalveren.app.ui.chat2.ChatTracker;

public class ChatTncLearnMoreClickListener implements View.OnClickListener {
    public final SystemMessageView owner;

    public ChatTncLearnMoreClickListener(SystemMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChatTracker.INSTANCE.sendChatWindowClick("click",
                null, "tnc_learn_more", null);
        owner.linkHelper.openTermsOfService();
    }
}
