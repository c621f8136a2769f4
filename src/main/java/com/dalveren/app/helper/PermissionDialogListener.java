/*
 * Dialog callback for a permission prompt. Confirming reports a negative result to the
 * PermissionCallback. The action opens this app's system settings page and then reports a positive
 * result.
 */
package com.dalveren.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class PermissionDialogListener implements DialogCallback {
    public final Activity activity;
    public final PermissionHelper.PermissionCallback callback;

    public PermissionDialogListener(Activity activity, PermissionHelper.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.onPopupNegative();
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scopes ACTION_APPLICATION_DETAILS_SETTINGS to this app's own details
        // screen; the positive callback fires right after startActivity, before the user changes
        // anything.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        callback.onPopupPositive();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbackHelper.invokePositive(this, dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallbackHelper.invokeNegative(this, dialog);
    }
}
