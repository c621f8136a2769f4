/*
 * Click handler that makes a block-friends tracking call through the friends module, passing
 * false, and then opens the block friends page through the presenter's Navigator.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import com.dalveren.app.util.friends.FriendsManager;

import java.util.Objects;

public final class PrivacyBlockFriendsClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        PrivacySettingView privacySettingView = this.view;
        Objects.requireNonNull(privacySettingView);
        // Tracking runs before navigation, so the call is made even if opening the page fails.
        FriendsManager.instance.getFriendsModule().trackBlockShopeeFriendsPop(false);
        privacySettingView.presenter.navigator.openBlockFriendsPage();
    }

    public PrivacyBlockFriendsClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
