/*
 * Click handler that opens the owner's stored link as a web page, reading the link when the click
 * happens.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

public class ChatOwnerClickListener implements View.OnClickListener {
    public final SystemMessageView owner;

    public ChatOwnerClickListener(SystemMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.linkHelper.goToWebPage(owner.dataStore.getLink());
    }

}
