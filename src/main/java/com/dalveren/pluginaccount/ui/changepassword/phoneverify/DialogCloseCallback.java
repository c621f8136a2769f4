/*
 * Button callback for a PhoneVerifyActivity dialog; d closes the activity and resets its
 * dialogState to 0.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify;

import com.dalveren.materialdialogs.MaterialDialog;

public final class DialogCloseCallback extends MaterialDialog.ButtonCallback {
    public final PhoneVerifyActivity activity;

    public DialogCloseCallback(PhoneVerifyActivity phoneVerifyActivity) {
        this.activity = phoneVerifyActivity;
    }

    @Override
    public void d(MaterialDialog dialog) {
        // finish() only schedules the close, so setting dialogState afterwards still reaches the
        // live activity.
        this.activity.finish();
        this.activity.dialogState = 0;
    }
}
