/*
 * Saves the network interceptor switch to the forbidden zone store's preferences, then restarts
 * the app. Option 1 enables it and any other value, such as 0, disables it. The edit is applied
 * while holding the store's lock.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public class NetworkInterceptorToggleListener implements ForbiddenZoneView.OptionCallback {

    public final ForbiddenZonePresenter presenter;

    public NetworkInterceptorToggleListener(ForbiddenZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(int option) {
        ForbiddenZoneStore store = presenter.forbiddenZoneStore;
        boolean enabled = option == 1;
        synchronized (store) {
            store.preferences.edit().putBoolean("enable_network_interceptor", enabled).apply();
        }
        ShopeeApplication.restartApp(false, null, null, null);
    }
}
