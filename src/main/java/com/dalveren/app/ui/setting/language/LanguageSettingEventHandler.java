package com.dalveren.app.ui.setting.language;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.helper.LanguageUtilsKt;

/**
 * The language screen's events: the action bar's done button (UI bus) switches to the checked
 * language, and LANGUAGE_CHANGED (data bus) restarts the app in it.
 */
public class LanguageSettingEventHandler implements EventHandler {
    public final LanguageSettingPresenter presenter;

    public final EventListener2 doneListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            LanguageSettingView view = LanguageSettingEventHandler.this.presenter.data;
            // selectedIndex holds the checked row's label resource id; -1 while none was tapped.
            if (view == null || view.selectedIndex == -1) {
                if (view != null) {
                    view.hostActivity.finish();
                }
                return;
            }
            view.progressDialog.show();
            LanguageSettingEventHandler.this.presenter.interactor.changeLanguage(LanguageUtilsKt.getLanguageTag(view.selectedIndex));
        }
    };

    public final EventListener2 languageChangedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            ShopeeApplication.restartApp(false, null, null, null);
        }
    };

    public LanguageSettingEventHandler(LanguageSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBusManager.register("LANGUAGE_CHANGED", this.languageChangedListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBusManager.unregister("LANGUAGE_CHANGED", this.languageChangedListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBusManager.register("ACTION_BAR_DONE", this.doneListener, EventBusManager.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBusManager.unregister("ACTION_BAR_DONE", this.doneListener, EventBusManager.BusType.UI_BUS);
    }
}
