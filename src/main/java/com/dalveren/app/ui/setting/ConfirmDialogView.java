/*
 * A dialog content view whose action clears the session data store, shows a loading overlay and
 * restarts the app. The constructor requires the context to be a ValueProvider whose value is a
 * SettingComponent, which injects this view. Positive and negative dialog buttons are handed to
 * DialogCallbackHelper, which decides which callback runs.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.materialdialogs.MaterialDialog;

public class ConfirmDialogView extends LinearLayout implements DialogCallback {
    public LoadingOverlay presenter;

    public ConfirmDialogView(Context context) {
        super(context);
        new FontDemoView(getContext()).onFinishInflate();
        ((SettingComponent) ((ValueProvider) getContext()).get()).injectConfirmDialog(this);
    }

    @Override
    public void onAction() {
        ShopeeApplication.getInstance().appSession.dataStore().clear();
        this.presenter.showWithMessage(null);
        ShopeeApplication.restartApp(false, null, null, null);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        // Lets the shared helper map the negative button to this callback's methods.
        DialogCallbackHelper.invokeNegative(this, materialDialog);
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        // Lets the shared helper map the positive button to this callback's methods.
        DialogCallbackHelper.invokePositive(this, materialDialog);
    }
}
