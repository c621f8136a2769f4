/*
 * Click handler for a message hit in chat search. It opens the chat screen with the item's user
 * and passes a jump target for the hit message and the current search key. It starts the screen
 * from the navigator's activity.
 */
package com.dalveren.app.ui.chat2.search2;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.JumpTarget;
import com.dalveren.app.util.Navigator;

public final class ChatSearchMessageClickListener implements NormalSearchItem.ItemClickListener {

    public final ChatSearchPresenter presenter;
    public final SearchChatItem item;

    public ChatSearchMessageClickListener(ChatSearchPresenter presenter, SearchChatItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick() {
        Navigator navigator = presenter.getNavigator();
        // Read at click time, so it is the query in effect when the row is tapped, not when the
        // listener was created.
        String searchKey = presenter.searchKey;
        long userId = item.getUserId();
        long messageId = item.getMessageId();
        ChatIntention intention = new ChatIntention(0L, 0L, 0L);
        Activity activity = navigator.activity;
        // opens the chat with the user and jumps to the matched message
        Intent intent = new Intent(activity, ChatActivity_.class);
        intent.putExtra("intention", intention);
        intent.putExtra("toUserId", userId);
        intent.putExtra("jumpType", new JumpTarget.JumpToMessage(messageId));
        intent.putExtra("highlightKeywordMessage", searchKey);
        intent.putExtra("entryPoint", 4);
        intent.putExtra("shouldUseFriendUsername", true);
        if (activity instanceof Activity) {
            // A negative request code means no result comes back to onActivityResult.
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }
}
