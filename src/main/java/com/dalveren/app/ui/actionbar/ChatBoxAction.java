/*
 * Action bar item with id ACTION_BAR_ACTION_BOX whose action starts ChatListActivity_ from the
 * stored activity.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.ar.R;

public class ChatBoxAction extends ActionBar.ActionBarItem {

    public final Activity activity;

    public ChatBoxAction(Activity activity) {
        super("ACTION_BAR_ACTION_BOX", R.drawable.ic_chat_andriod);
        this.activity = activity;
    }

    /**
     * Same item, but it also sets the inherited clickListener field to the given listener.
     */
    public ChatBoxAction(Activity activity, View.OnClickListener onClickListener) {
        super("ACTION_BAR_ACTION_BOX", R.drawable.ic_chat_andriod);
        this.activity = activity;
        this.clickListener = onClickListener;
    }

    @Override
    public void performAction() {
        // Explicit intent built on the stored activity; the activity is started without waiting
        // for a result.
        Intent i = new Intent(activity, ChatListActivity_.class);
        activity.startActivity(i);
    }
}
