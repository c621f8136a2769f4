/*
 * Function called with a user id that opens that user's profile with no masking check, unlike
 * ProfileAccessClickHandler. The argument must be a Long.
 */
package com.dalveren.app.ui.chat2;

import kotlin.jvm.functions.Function1;

public final class UserIdClickHandler implements Function1 {
    public final ChatPageView chatPresenter;

    public UserIdClickHandler(ChatPageView chatPageView) {
        this.chatPresenter = chatPageView;
    }

    @Override
    public final Object invoke(Object o) {
        ChatPageView chatPageView = this.chatPresenter;
        Long l = (Long) o;
        chatPageView.trackingManager.openUserProfile(l);
        return null;
    }
}
