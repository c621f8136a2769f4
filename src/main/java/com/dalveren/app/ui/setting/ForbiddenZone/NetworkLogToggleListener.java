/*
 * Saves the show_network_log switch to the store's preferences: option 1 writes true and anything
 * else writes false, under the store's lock, and then the app restarts. apply() queues the disk
 * write asynchronously and does not wait for it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public class NetworkLogToggleListener implements ForbiddenZoneView.OptionCallback {

    public final ForbiddenZonePresenter presenter;

    public NetworkLogToggleListener(ForbiddenZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(int option) {
        ForbiddenZoneStore store = presenter.forbiddenZoneStore;
        boolean enabled = option == 1;
        synchronized (store) {
            store.preferences.edit().putBoolean("show_network_log", enabled).apply();
        }
        ShopeeApplication.restartApp(false, null, null, null);
    }
}
