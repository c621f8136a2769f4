/*
 * Receives the outcome of the logout confirmation dialog opened from the account settings screen.
 * Positive and negative clicks are routed through DialogCallbackHelper. onConfirm records a
 * cancelled logout, while onAction records the confirmation, shows a progress indicator and asks
 * the view to log out.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.setting.SettingsHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public final class LogoutDialogCallback implements DialogCallback {
    public final AccountSettingsView view;

    public LogoutDialogCallback(AccountSettingsView accountSettingsView) {
        this.view = accountSettingsView;
    }

    @Override // com.dalveren.app.ui.dialog.DialogCallback
    public void onConfirm() {
        SettingsHelper.onLogoutCancelled();
    }

    @Override // com.dalveren.app.ui.dialog.DialogCallback
    public void onAction() {
        SettingsHelper.onLogoutConfirmed();
        // The progress is shown before logout() starts. LogoutResponseConsumer and
        // AccountErrorConsumer hide this same progress indicator on failure.
        this.view.getMProgress().showWithMessage(null);
        this.view.logout();
    }

    @Override // com.dalveren.app.ui.dialog.DialogCallback
    public void onNegative(MaterialDialog materialDialog) {
        DialogCallbackHelper.invokeNegative(this, materialDialog);
    }

    @Override // com.dalveren.app.ui.dialog.DialogCallback
    public void onPositive(MaterialDialog materialDialog) {
        DialogCallbackHelper.invokePositive(this, materialDialog);
    }
}
