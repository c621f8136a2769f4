/*
 * A DialogCallback for a reset password prompt: confirming does nothing, and the action opens
 * ResetPasswordActivity_ with the given source under the extra fromSource.
 */
package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;
import com.dalveren.materialdialogs.MaterialDialog;

public class ResetPasswordDialogCallback implements DialogCallback {

    public final Context context;
    public final String source;

    public ResetPasswordDialogCallback(Context context, String source) {
        this.context = context;
        this.source = source;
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
    public void onConfirm() {

    }

    @Override
    public void onAction() {
        Context context = this.context;
        Intent intent = new Intent(context, ResetPasswordActivity_.class);
        intent.putExtra("fromSource", source);
        // With an Activity, the start uses request code -1, which Android treats as expecting no
        // result; any other context uses plain startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, -1, null);
        } else {
            context.startActivity(intent, null);
        }
    }
}
