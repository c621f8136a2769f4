package com.dalveren.pluginaccount.ui.changepassword.phoneverify;

import com.dalveren.materialdialogs.g;

public final class DialogCloseCallback extends g.b {
    public final PhoneVerifyActivity activity;

    public DialogCloseCallback(PhoneVerifyActivity phoneVerifyActivity) {
        this.activity = phoneVerifyActivity;
    }

    /**
     * When the dialog calls d, the activity finishes and dialogState goes back to 0.
     */
    @Override
    public void d(g dialog) {
        this.activity.finish();
        this.activity.dialogState = 0;
    }
}
