/*
 * Avatar click handler that records a profile-click event with the conversation id and the page's
 * shop id. When a user is attached, the event also carries the livestream session id and the
 * user's id, and the user's shop id then goes to the optional callback. Without a user, the event
 * carries null session and user ids and no callback runs.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.data.viewmodel.UserData;

import kotlin.jvm.functions.Function1;

public final class ShopClickListener implements View.OnClickListener {
    public final UserData user;
    public final Function1 onShopSelected;
    public final ChatPageView chatPresenter;

    public ShopClickListener(ChatPageView chatPageView, UserData userData, Function1 onShopSelected) {
        this.chatPresenter = chatPageView;
        this.user = userData;
        this.onShopSelected = onShopSelected;
    }

    @Override
    public final void onClick(View view) {
        ChatPageView chatPageView = this.chatPresenter;
        long conversationId = chatPageView.listener.getConversationId();
        UserData userData = this.user;
        if (userData != null) {
            Long sessionId = chatPageView.livestreamSessionId;
            Long userId = Long.valueOf(userData.getUserId());
            long shopId = chatPageView.userInfo.getShopId();
            ChatTracker.trackAvatarProfileClick(conversationId, sessionId, userId, Long.valueOf(shopId));
            Function1 callback = this.onShopSelected;
            if (callback != null) {
                Long userShopId = userData.getShopId();
                // The user's shop id is passed unchanged to the callback, which may receive null
                // if the user data holds none.
                callback.invoke(userShopId);
            }
            // The return keeps the null-user event below from also being recorded.
            return;
        }
        ChatTracker.trackAvatarProfileClick(conversationId, null, null, Long.valueOf(chatPageView.userInfo.getShopId()));
    }
}
