/*
 * Receives callbacks from the Facebook connection flow started in the friends settings view.
 * Success turns the Facebook toggle on. An error turns it off, logs out of Facebook and shows a
 * bind-error toast. Progress callbacks only write a log line.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.ar.R;

public class FriendsSettingsFbConnectHandler implements FacebookConnectionHandler.FacebookConnectionCallback {
    public final FriendsSettingView view;

    public FriendsSettingsFbConnectHandler(FriendsSettingView view) {
        this.view = view;
    }

    @Override
    public void showProgress() {
        Logger2.log("FriendsSettingsView", "FbConnectAccountHandler showProgress");
    }

    @Override
    public void hideProgress() {
        Logger2.log("FriendsSettingsView", "FbConnectAccountHandler hideProgress");
    }

    @Override
    public void onError(int errorCode) {
        // The toggle is reset and the session dropped together, so a failed bind leaves neither
        // the toggle on nor a Facebook session.
        this.view.facebookToggle.setChecked(false);
        FacebookManager.getInstance().logout();
        ToastManager.instance.showToastRes(R.string.sp_facebook_bind_error);
        Logger2.log("FriendsSettingsView", "FbConnectAccountHandler onError. errorCode:" + errorCode);
    }

    @Override
    public void onSuccess(String fbToken) {
        this.view.facebookToggle.setChecked(true);
        Logger2.log("FriendsSettingsView", "FbConnectAccountHandler onSuccess.");
    }
}
