/*
 * Dialog callback that opens the password reset screen. onPositive and onNegative hand the dialog
 * and this callback to DialogCallbackHelper, and onCancel does nothing. onConfirm builds an intent
 * for ResetPasswordActivity_ that carries the view's fromSource under "fromSource" and starts it
 * from the view's activity.
 */
package com.dalveren.app.ui.auth2;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public final class ResetPasswordDialogCallback implements DialogCallback {

    public final AuthView view;

    public ResetPasswordDialogCallback(AuthView view) {
        this.view = view;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbackHelper.invokePositive(this, dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallbackHelper.invokeNegative(this, dialog);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Activity activity = view.getActivity();

        Intent intent = new Intent(activity, ResetPasswordActivity_.class);
        intent.putExtra("fromSource", view.getFromSource());
        if (activity instanceof Activity) {
            // A negative request code means Android sends no result back to onActivityResult, so
            // the new screen starts without reporting a result.
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }

}
