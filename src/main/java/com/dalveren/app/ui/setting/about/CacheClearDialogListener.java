/*
 * Handles the cache-clear dialog: the positive and negative buttons are passed to
 * DialogCallbackHelper, and onAction runs the AboutView's CleanTemporaryFilesInteractor with a
 * file age of zero and the force flag on, then shows a toast; onConfirm does nothing.
 */
package com.dalveren.app.ui.setting.about;

import com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;

public final class CacheClearDialogListener implements DialogCallback {
    public final AboutView settingsComponent;

    public CacheClearDialogListener(AboutView settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbackHelper.invokePositive(this, dialog);
    }

    @Override
    public void onAction() {
        // The interactor comes from the component rather than being created here, so the two
        // fields set below stay set on that shared object after this call.
        CleanTemporaryFilesInteractor cleanTemporaryFilesInteractor = this.settingsComponent.getCleanTemporaryFilesInteractor();
        // Both values are set before execute() so this run uses them.
        cleanTemporaryFilesInteractor.minFileAge = 0L;
        cleanTemporaryFilesInteractor.forceClear = true;
        cleanTemporaryFilesInteractor.execute();
        // Shown right after execute() returns.
        ToastManager.instance.showToastRes(R.string.settings_cache_cleared);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallbackHelper.invokeNegative(this, dialog);
    }
}
