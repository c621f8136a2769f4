/*
 * Gson-mapped holder of one flag, show_block_friends, which stays false when the JSON omits it,
 * with equals and hashCode over that flag.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import com.google.gson.annotations.SerializedName;

public final class RnFriendsSettingsRequest {
    @SerializedName("show_block_friends")
    private boolean showBlockFriends = false;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RnFriendsSettingsRequest) && this.showBlockFriends == ((RnFriendsSettingsRequest) obj).showBlockFriends;
        }
        return true;
    }

    public final boolean getShowBlockFriends() {
        return this.showBlockFriends;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, consistent with equals on the single field.
        if (this.showBlockFriends) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "RnFriendsSettingsRequest(isShowBlockFriends=" + this.showBlockFriends + ")";
    }
}
