package com.dalveren.friendcommon;

/**
 * Told when a friend info refresh finishes: success, or the error message (may be null).
 */
public interface RefreshFriendInfoCallback {
    void onRefreshFriendInfoSuccess();

    void onRefreshFriendInfoError(String errorMessage);
}
