/*
 * Reports a cancelled logout dialog to SettingsHelper. LogoutDialogCallback.onConfirm makes the
 * same call.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.dalveren.app.ui.dialog.CancelCallback;
import com.dalveren.app.ui.setting.SettingsHelper;

public final class LogoutCancelListener implements CancelCallback {
    @Override // com.dalveren.app.ui.dialog.CancelCallback
    public void onCancel() {
        SettingsHelper.onLogoutCancelled();
    }
}
