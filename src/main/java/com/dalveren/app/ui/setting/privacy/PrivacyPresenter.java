/*
 * Presenter for the privacy settings screen, holding the interactors, LoginPrefs, UserInfo and
 * Navigator passed to its constructor. Its PrivacyEventSubscriber reads the navigator, userInfo
 * and view through this presenter and calls back into getErrorMessage and requestUserInfo.
 * requestUserInfo passes the user id from LoginPrefs and the shop id from UserInfo to
 * GetFriendInfoInteractor2 and executes it. Click listeners in this package reach the navigator
 * through the view's presenter field.
 */
package com.dalveren.app.ui.setting.privacy;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor2;
import com.dalveren.app.domain.interactor.GetPdpaSettingInteractor;
import com.dalveren.app.domain.interactor.SetPdpaSettingInteractor;
import com.dalveren.app.domain.interactor.SetPrivacySettingInteractor;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.Navigator;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class PrivacyPresenter extends ScreenPresenter<PrivacySettingView> {
    public final GetFriendInfoInteractor2 privacyInteractor;
    public final SetPrivacySettingInteractor shopInteractor;
    public final GetPdpaSettingInteractor fetchInteractor;
    public final SetPdpaSettingInteractor userInfoInteractor;
    public final LoginPrefs clockManager;
    public final UserInfo userInfo;
    public final Navigator navigator;
    public final EventHandler busRegistrar;
    public SetPrivacySettingInteractor.SetPrivacySettingRequest pdpaRequestBuilder = new SetPrivacySettingInteractor.SetPrivacySettingRequest();

    public PrivacyPresenter(LoginPrefs loginPrefs, UserInfo userInfo2, GetFriendInfoInteractor2 getFriendInfoInteractor2, SetPrivacySettingInteractor setPrivacySettingInteractor, GetPdpaSettingInteractor getPdpaSettingInteractor, SetPdpaSettingInteractor setPdpaSettingInteractor, Navigator navigator2) {
        this.privacyInteractor = getFriendInfoInteractor2;
        this.shopInteractor = setPrivacySettingInteractor;
        this.fetchInteractor = getPdpaSettingInteractor;
        this.userInfoInteractor = setPdpaSettingInteractor;
        this.clockManager = loginPrefs;
        this.userInfo = userInfo2;
        this.navigator = navigator2;
        // The subscriber is built with this presenter, so its listeners act on this presenter's
        // view and interactors. It is created once per presenter.
        this.busRegistrar = new PrivacyEventSubscriber(this);
    }

    @Override
    public void onStart() {
        this.busRegistrar.unregister();
    }

    @Override
    public void onStop() {
        this.busRegistrar.register();
    }

    public final String getErrorMessage(int i) {
        // Only -100 maps to the network error string. Any other code, including the -1 used when
        // no code is given, maps to the unknown error string.
        return i != -100 ? AppKitTools.getString(R.string.sp_unknown_error) : AppKitTools.getString(R.string.sp_network_error);
    }

    public final void requestUserInfo() {
        // Hides the view's loading state first. Both ids are set on the interactor before execute,
        // so each run uses the current user id and shop id.
        this.data.hideLoading();
        GetFriendInfoInteractor2 getFriendInfoInteractor2 = this.privacyInteractor;
        long userId = this.clockManager.getUserId();
        long shopId = this.userInfo.getShopId();
        getFriendInfoInteractor2.setUserId(userId);
        getFriendInfoInteractor2.setShopId(shopId);
        getFriendInfoInteractor2.execute();
    }
}
