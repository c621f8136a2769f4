package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.UserShopInfoInteractor;
import com.dalveren.app.util.UiEventBus;

/** Pairs the UI bus with the interactor that fetches the user's shop info. */
public class UserShopInfoHelper {
    public final UiEventBus uiEventBus;
    public final UserShopInfoInteractor userShopInfoInteractor;

    public UserShopInfoHelper(UiEventBus uiEventBus, UserShopInfoInteractor userShopInfoInteractor) {
        this.uiEventBus = uiEventBus;
        this.userShopInfoInteractor = userShopInfoInteractor;
    }
}
