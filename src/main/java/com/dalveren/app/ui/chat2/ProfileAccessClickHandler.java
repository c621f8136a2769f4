/*
 * Function called with a user id that shows a no-permission toast when the page masks usernames
 * and otherwise opens that user's profile.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

import kotlin.jvm.functions.Function1;

public final class ProfileAccessClickHandler implements Function1 {
    public final ChatPageView chatPresenter;

    public ProfileAccessClickHandler(ChatPageView chatPageView) {
        this.chatPresenter = chatPageView;
    }

    @Override
    public final Object invoke(Object o) {
        ChatPageView chatPageView = this.chatPresenter;
        // The argument must be a Long or the cast throws. The function always returns null because
        // it is used only for its effect.
        Long l = (Long) o;
        if (chatPageView.shouldMaskUsername()) {
            ToastManager.instance.showToastRes(R.string.sp_no_permission_profile_access);
        } else {
            chatPageView.trackingManager.openUserProfile(l);
        }
        return null;
    }
}
