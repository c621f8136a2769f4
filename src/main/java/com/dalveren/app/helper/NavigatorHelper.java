package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.ShopInfoInteractor;
import com.dalveren.app.util.UiEventBus;

/** Pairs the UI bus with the interactor that fetches the shop's info for navigation. */
public class NavigatorHelper {
    public final UiEventBus uiEventBus;
    public final ShopInfoInteractor shopInfoInteractor;

    public NavigatorHelper(UiEventBus uiEventBus, ShopInfoInteractor shopInfoInteractor) {
        this.uiEventBus = uiEventBus;
        this.shopInfoInteractor = shopInfoInteractor;
    }
}
