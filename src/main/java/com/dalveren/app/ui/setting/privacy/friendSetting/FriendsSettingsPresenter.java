/*
 * Drives the friends settings screen. It holds the interactors, the navigator and the last server
 * settings, and hands bus subscriptions to a FriendsSettingsBusRegister built around itself.
 * onStop subscribes the listeners and onStart unsubscribes them. The layout sets data before
 * calling onStop, so the listeners can reach the view.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.domain.interactor.friends.FriendsDataInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.Navigator;

public class FriendsSettingsPresenter extends ScreenPresenter<FriendsSettingView> {
    public final FriendsDataInteractor friendsDataInteractor;
    public final FriendsInteractor friendsInteractor;
    public final Navigator accountManager;
    /**
     * Both values start null until a successful fetch writes the server's raw values here.
     */
    public UserFriendsSettings lastSettings = new UserFriendsSettings((Boolean) null, (Boolean) null);
    public final EventHandler busRegister;

    public FriendsSettingsPresenter(FriendsInteractor friendsInteractor, FriendsDataInteractor friendsDataInteractor, Navigator accountManager) {
        this.friendsInteractor = friendsInteractor;
        this.friendsDataInteractor = friendsDataInteractor;
        this.accountManager = accountManager;
        // The register keeps this presenter and reads data and lastSettings only when an event
        // arrives.
        this.busRegister = new FriendsSettingsBusRegister(this);
    }

    @Override
    public void onStop() {
        this.busRegister.register();
    }

    @Override
    public void onStart() {
        this.busRegister.unregister();
    }
}
