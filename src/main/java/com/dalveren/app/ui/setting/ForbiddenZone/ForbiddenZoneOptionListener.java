/*
 * Stores the chosen option number in the data store's option preference, then restarts the
 * application. The write is made before the restart call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public class ForbiddenZoneOptionListener implements ForbiddenZoneView.OptionCallback {

    public final ForbiddenZonePresenter presenter;

    public ForbiddenZoneOptionListener(ForbiddenZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(int option) {
        presenter.dataStore.optionPreference.set(option);
        ShopeeApplication.restartApp(false, null, null, null);
    }
}
