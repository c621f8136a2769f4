/*
 * Handles a tap on the block-friends entry by first recording a tracking event with the flag
 * false, then asking the presenter's navigator to open the block-friends page.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import android.view.View;

import com.dalveren.app.util.friends.FriendsManager;

public final class BlockFriendsClickListener implements View.OnClickListener {
    /**
     * Read on each click for its presenter, whose navigator performs the page change.
     */
    public final FriendsSettingView settingsView;

    public BlockFriendsClickListener(FriendsSettingView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View view) {
        FriendsManager.instance.getFriendsModule().trackBlockShopeeFriendsPop(false);
        settingsView.controller.accountManager.openBlockFriendsPage();
    }
}
