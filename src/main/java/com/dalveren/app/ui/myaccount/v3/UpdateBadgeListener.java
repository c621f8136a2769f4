/*
 * Sets the title drawable on the About row from the in-app update check result, showing it when an
 * update is available and hiding it otherwise.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.ar.R;
import com.dalveren.inappupdate.InAppUpdate;

public final class UpdateBadgeListener implements InAppUpdate.UpdateAvailableCallback {
    public final AccountSettingsView view;

    public UpdateBadgeListener(AccountSettingsView accountSettingsView) {
        this.view = accountSettingsView;
    }

    @Override // com.dalveren.inappupdate.InAppUpdate.UpdateAvailableCallback
    public void onUpdateAvailable(boolean available) {
        ((OptionRow) this.view.findCachedViewById(R.id.btnAbout)).setShowTitleDrawable(available);
    }
}
