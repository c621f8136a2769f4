package com.dalveren.app.ui.myaccount;

import android.view.View;

import com.dalveren.app.tracking.ChatTracking;

/**
 * Click listener of the account settings action bar's chat item: logs the chat entry click on the
 * account settings page (the item itself opens the chat list).
 */
public final class ChatBoxActionCallback implements View.OnClickListener {

    public static final ChatBoxActionCallback INSTANCE = new ChatBoxActionCallback();

    private ChatBoxActionCallback() {
    }

    @Override
    public void onClick(View view) {
        ChatTracking.logClick("account_setting");
    }
}
